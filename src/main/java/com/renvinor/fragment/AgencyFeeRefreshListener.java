/*
 * Forwards the list view's refresh start event to AgencyFeeFragment.onRefresh and keeps no state
 * of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class AgencyFeeRefreshListener implements ZrcListView.OnStartListener {
	final AgencyFeeFragment fragment;

	AgencyFeeRefreshListener(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.onRefresh();
	}

}
