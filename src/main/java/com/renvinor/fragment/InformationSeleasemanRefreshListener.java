/*
 * Forwards the list view's refresh start event to InformationSeleasemanFragment.refresh and keeps
 * no state of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationSeleasemanRefreshListener implements ZrcListView.OnStartListener {
	final InformationSeleasemanFragment fragment;

	InformationSeleasemanRefreshListener(
			final InformationSeleasemanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.refresh();
	}
}
