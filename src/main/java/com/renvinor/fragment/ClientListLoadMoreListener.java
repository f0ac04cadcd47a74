package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment and forwards each call to onLoadMore().
 */
class ClientListLoadMoreListener implements ZrcListView.f_2 {
	final ClientListFragment fragment;

	ClientListLoadMoreListener(final ClientListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.onLoadMore();
	}
}
