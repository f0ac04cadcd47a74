package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

/**
 * Each instance carries the type it was created with. The cache write and handleResponse both
 * depend on that type.
 */
class MyStoreLoadCallback extends ResponseHandler {
	final MyStoreFragment fragment;
	private final String type;

	MyStoreLoadCallback(final MyStoreFragment fragment, final String type) {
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
		// Does nothing once destroyed is set, since getActivity() can be null after detach.
		if (!fragment.destroyed)
			AbToastUtil.showToast(fragment.getActivity(), content);

	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		if (!fragment.destroyed) {
			// Only the shopInfoUrl response is cached. Every type still reaches handleResponse.
			if (type.equals(fragment.shopInfoUrl))
				PrefsHelper.putJsonCache(fragment.getActivity(), "MYSYORE",
						content);
			fragment.handleResponse(content, type);
		}

	}

}
