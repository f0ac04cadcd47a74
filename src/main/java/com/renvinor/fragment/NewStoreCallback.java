package com.renvinor.fragment;

import com.renvinor.util.PrefsHelper;

/**
 * The type passed at construction decides caching. Only the response for shopInfoUrl is stored under
 * "NEWSTORE".
 */
class NewStoreCallback extends com.ab.c.j {
	final NewStoreFragment fragment;
	private final String type;

	NewStoreCallback(final NewStoreFragment fragment, final String type) {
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
		com.ab.f.l.a(fragment.getActivity(), content);
	}

	@Override
	public void a(final int statusCode, final String content) {
		if (type.equals(fragment.shopInfoUrl))
			PrefsHelper.putJsonCache(fragment.getActivity(), "NEWSTORE",
					content);
		// Every type reaches handleResponse, whether or not it was cached.
		fragment.handleResponse(content, type);
	}

}
