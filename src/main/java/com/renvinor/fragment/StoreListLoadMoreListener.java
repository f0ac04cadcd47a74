package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment and forwards each call to loadMore().
 */
class StoreListLoadMoreListener implements ZrcListView.f_2 {
	final StoreListFragment fragment;

	StoreListLoadMoreListener(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadMore();
	}
}
