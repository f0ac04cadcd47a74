package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

/**
 * The url passed at construction decides caching. Only the response for shopInfoUrl is stored under
 * "NEWSTORE".
 */
class NewStoreCallback extends ResponseHandler {
	final NewStoreFragment fragment;
	private final String url;

	NewStoreCallback(final NewStoreFragment fragment, final String url) {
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
		AbToastUtil.showToast(fragment.getActivity(), content);
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		if (url.equals(fragment.shopInfoUrl))
			PrefsHelper.putJsonCache(fragment.getActivity(), "NEWSTORE",
					content);
		// Every url reaches handleResponse, whether or not it was cached.
		fragment.handleResponse(content, url);
	}

}
