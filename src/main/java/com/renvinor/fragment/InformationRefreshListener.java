package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationRefreshListener implements ZrcListView.f_2 {
	final InformationFragment fragment;

	InformationRefreshListener(final InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.refresh();
	}
}
