/*
 * Forwards the list view's load-more start event to AgencyFeeFragment.onLoadMore and keeps no
 * state of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class AgencyFeeLoadMoreListener implements ZrcListView.OnStartListener {
	final AgencyFeeFragment fragment;

	AgencyFeeLoadMoreListener(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.onLoadMore();
	}
}
