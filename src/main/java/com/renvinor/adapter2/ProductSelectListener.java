/*
 * Makes a product list single-choice: a tap marks the product at the bound position selected,
 * clears every other one, and redraws the list so the checkboxes follow.
 */
package com.renvinor.adapter2;

import android.view.View;

class ProductSelectListener implements View.OnClickListener {
	final ProductListAdapter adapter;
	private final int position;

	ProductSelectListener(ProductListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.products.size(); i++) {
			if (i == position) {
				adapter.products.get(i).setSelected(true);
			} else {
				adapter.products.get(i).setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
