/*
 * Asks the store list activity to refresh its data when the list's pull-to-refresh starts.
 */
package com.renvinor.activity_salesman;

import zrc.widget.ZrcListView;

class StoreListRefreshListener implements ZrcListView.OnStartListener {
	final StoreListActivity activity;

	StoreListRefreshListener(StoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.refreshData();
	}
}
