package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationLoadMoreListener implements ZrcListView.f_2 {
	final InformationFragment fragment;

	InformationLoadMoreListener(final InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadMore();
	}
}
