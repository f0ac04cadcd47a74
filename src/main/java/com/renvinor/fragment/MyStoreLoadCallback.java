package com.renvinor.fragment;

import com.renvinor.util.PrefsHelper;

/**
 * Each instance carries the type it was created with. The cache write and handleResponse both
 * depend on that type.
 */
class MyStoreLoadCallback extends com.ab.c.j {
	final MyStoreFragment fragment;
	private final String type;

	MyStoreLoadCallback(final MyStoreFragment fragment, final String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
		// Does nothing once destroyed is set, since getActivity() can be null after detach.
		if (!fragment.destroyed)
			com.ab.f.l.a(fragment.getActivity(), content);

	}

	@Override
	public void a(final int statusCode, final String content) {
		if (!fragment.destroyed) {
			// Only the shopInfoUrl response is cached. Every type still reaches handleResponse.
			if (type.equals(fragment.shopInfoUrl))
				PrefsHelper.putJsonCache(fragment.getActivity(), "MYSYORE",
						content);
			fragment.handleResponse(content, type);
		}

	}

}
