/*
 * Forwards the list view's refresh start event to InformationFragment.refresh and keeps no state
 * of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationRefreshListener implements ZrcListView.OnStartListener {
	final InformationFragment fragment;

	InformationRefreshListener(final InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.refresh();
	}
}
