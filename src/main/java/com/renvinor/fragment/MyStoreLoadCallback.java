package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

/**
 * Each instance carries the url it was created with. The cache write and handleResponse both
 * depend on that url.
 */
class MyStoreLoadCallback extends ResponseHandler {
	final MyStoreFragment fragment;
	private final String url;

	MyStoreLoadCallback(final MyStoreFragment fragment, final String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		// Does nothing once destroyed is set, since getActivity() can be null after detach.
		if (!fragment.destroyed)
			AbToastUtil.showToast(fragment.getActivity(), content);

	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		if (!fragment.destroyed) {
			// Only the shopInfoUrl response is cached. Every url still reaches handleResponse.
			if (url.equals(fragment.shopInfoUrl))
				PrefsHelper.putJsonCache(fragment.getActivity(), "MYSYORE",
						content);
			fragment.handleResponse(content, url);
		}

	}

}
