/*
 * Forwards the list view's load-more start event to InformationSeleasemanFragment.loadMore and
 * keeps no state of its own.
 */
package com.renvinor.fragment;

import zrc.widget.ZrcListView;

class InformationSeleasemanLoadMoreListener implements ZrcListView.OnStartListener {
	final InformationSeleasemanFragment fragment;

	InformationSeleasemanLoadMoreListener(
			final InformationSeleasemanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.loadMore();
	}
}
