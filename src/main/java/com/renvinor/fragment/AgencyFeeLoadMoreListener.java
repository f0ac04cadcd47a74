package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment and forwards each call to onLoadMore().
 */
class AgencyFeeLoadMoreListener implements ZrcListView.f_2 {
	final AgencyFeeFragment fragment;

	AgencyFeeLoadMoreListener(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.onLoadMore();
	}
}
