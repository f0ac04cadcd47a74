package com.renvinor.fragment;

import com.renvinor.util.PrefsHelper;

class StoreListCallback extends com.ab.c.j {
	final StoreListFragment fragment;

	StoreListCallback(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

	/**
	 * Runs regardless of destroyed, so the list is always told to finish refreshing.
	 */
	@Override
	public void c() {
		fragment.listView.setRefreshSuccess("");
	}

	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
		if (!fragment.destroyed)
			com.ab.f.l.a(fragment.getActivity(), content);
	}

	@Override
	public void a(final int statusCode, final String content) {
		if (!fragment.destroyed) {
			// Only page 1 is cached under "MARKET", so the cache holds the first page alone.
			if (fragment.pageIndex == 0x1)
				PrefsHelper.putJsonCache(fragment.getActivity(), "MARKET",
						content);
			fragment.parseList(content);
		}
	}
}
