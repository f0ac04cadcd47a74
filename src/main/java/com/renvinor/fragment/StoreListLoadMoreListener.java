/*
 * Forwards the list view's load-more start event to StoreListFragment.loadMore and keeps no state
 * of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class StoreListLoadMoreListener implements ZrcListView.OnStartListener {
	final StoreListFragment fragment;

	StoreListLoadMoreListener(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.loadMore();
	}
}
