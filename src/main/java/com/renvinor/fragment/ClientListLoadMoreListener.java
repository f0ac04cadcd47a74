/*
 * Forwards the list view's load-more start event to ClientListFragment.onLoadMore and keeps no
 * state of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class ClientListLoadMoreListener implements ZrcListView.OnStartListener {
	final ClientListFragment fragment;

	ClientListLoadMoreListener(final ClientListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.onLoadMore();
	}
}
