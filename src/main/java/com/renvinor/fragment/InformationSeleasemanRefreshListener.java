package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationSeleasemanRefreshListener implements ZrcListView.f_2 {
	final InformationSeleasemanFragment fragment;

	InformationSeleasemanRefreshListener(
			final InformationSeleasemanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refresh();
	}
}
