/*
 * Forwards the list view's refresh start event to ClientListFragment.onRefresh and keeps no state
 * of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class ClientListRefreshListener implements ZrcListView.OnStartListener {
	final ClientListFragment fragment;

	ClientListRefreshListener(final ClientListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.onRefresh();
	}
}
