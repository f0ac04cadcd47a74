package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment while the list holds this listener.
 */
class AgencyFeeRefreshListener implements ZrcListView.f_2 {
	final AgencyFeeFragment fragment;

	AgencyFeeRefreshListener(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.onRefresh();
	}

}
