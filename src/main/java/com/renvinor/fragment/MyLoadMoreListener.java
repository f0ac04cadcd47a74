package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment and forwards each call to loadMore().
 */
class MyLoadMoreListener implements ZrcListView.f_2 {
	final MyFragment fragment;

	MyLoadMoreListener(final MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadMore();
	}
}
