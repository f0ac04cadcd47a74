package com.renvinor.fragment;

import com.renvinor.util.PrefsHelper;

class InformationSeleasemanCallback extends com.ab.c.j {
	final InformationSeleasemanFragment fragment;

	InformationSeleasemanCallback(final InformationSeleasemanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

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
			if (fragment.pageIndex == 0x1)
				PrefsHelper.putJsonCache(fragment.getActivity(),
						"INFORMATION", content);
			fragment.parseResponse(content);
		}

	}
}
