package com.renvinor.fragment;

import com.renvinor.util.PrefsHelper;

class AgencyFeeCallback extends com.ab.c.j {
	final AgencyFeeFragment fragment;

	AgencyFeeCallback(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
		// Clears the refresh state even after the fragment is marked destroyed.
		fragment.listView.setRefreshSuccess("");
	}

	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
		if (!fragment.isDestroyed) {
			com.ab.f.l.a(fragment.getActivity(), content);
		}
	}

	@Override
	public void a(final int statusCode, final String content) {
		if (!fragment.isDestroyed) {
			// Only page 1 goes to the "AGENCYFEE" cache. Later pages are parsed without being
			// stored.
			if (fragment.pageIndex == 0x1) {
				PrefsHelper.putJsonCache(fragment.getActivity(), "AGENCYFEE",
						content);
			}
			fragment.parseResponse(content);
		}
	}
}
