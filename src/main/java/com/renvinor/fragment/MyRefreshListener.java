/*
 * Forwards the list view's refresh start event to MyFragment.refresh and keeps no state.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class MyRefreshListener implements ZrcListView.OnStartListener {
	final MyFragment fragment;

	MyRefreshListener(final MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.refresh();
	}
}
