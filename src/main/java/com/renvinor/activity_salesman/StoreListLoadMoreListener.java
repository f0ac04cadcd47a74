/*
 * Asks the store list activity to load its next page when the list's load-more starts.
 */
package com.renvinor.activity_salesman;

import zrc.widget.ZrcListView;

class StoreListLoadMoreListener implements ZrcListView.OnStartListener {
	final StoreListActivity activity;

	StoreListLoadMoreListener(StoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadNextPage();
	}
}
