/*
 * Forwards the list view's load-more start event to InformationFragment.loadMore and keeps no
 * state of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationLoadMoreListener implements ZrcListView.OnStartListener {
	final InformationFragment fragment;

	InformationLoadMoreListener(final InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.loadMore();
	}
}
