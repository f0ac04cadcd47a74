package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

/**
 * The type passed at construction decides caching. Only the response for shopInfoUrl is stored under
 * "NEWSTORE".
 */
class NewStoreCallback extends ResponseHandler {
	final NewStoreFragment fragment;
	private final String type;

	NewStoreCallback(final NewStoreFragment fragment, final String type) {
		this.fragment = fragment;
		this.type = type;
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
		if (type.equals(fragment.shopInfoUrl))
			PrefsHelper.putJsonCache(fragment.getActivity(), "NEWSTORE",
					content);
		// Every type reaches handleResponse, whether or not it was cached.
		fragment.handleResponse(content, type);
	}

}
