/*
 * Plain holder for one salesman entry's id and name, filled from the ObjData array by
 * SelectServiceActivity.
 */
package com.renvinor.activity_client;

class SalesManInfo {
	private int salesManId;
	private String salesManName;

	public int getSalesManId() {
		return salesManId;
	}

	public void setSalesManId(int salesManId) {
		this.salesManId = salesManId;
	}

	public String getSalesManName() {
		return salesManName;
	}

	public void setSalesManName(String salesManName) {
		this.salesManName = salesManName;
	}
}
