/*
 * Forwards the list view's load-more start event to MyFragment.loadMore and keeps no state.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class MyLoadMoreListener implements ZrcListView.OnStartListener {
	final MyFragment fragment;

	MyLoadMoreListener(final MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.loadMore();
	}
}
