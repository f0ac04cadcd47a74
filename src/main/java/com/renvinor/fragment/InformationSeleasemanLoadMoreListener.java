package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationSeleasemanLoadMoreListener implements ZrcListView.f_2 {
	final InformationSeleasemanFragment fragment;

	InformationSeleasemanLoadMoreListener(
			final InformationSeleasemanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadMore();
	}
}
