/*
 * Forwards the list view's refresh start event to StoreListFragment.refresh and keeps no state of
 * its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class StoreListRefreshListener implements ZrcListView.OnStartListener {
	final StoreListFragment fragment;

	StoreListRefreshListener(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.refresh();
	}
}
