package com.renvinor.fragment;

import zrc.widget.ZrcListView;

/**
 * Keeps a hard reference to the fragment and forwards each call to onRefresh().
 */
class ClientListRefreshListener implements ZrcListView.f_2 {
	final ClientListFragment fragment;

	ClientListRefreshListener(final ClientListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.onRefresh();
	}
}
