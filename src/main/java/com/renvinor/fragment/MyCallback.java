/*
 * Answers one MyFragment request, identified by its url. On success the body is logged; if the
 * fragment is not destroyed, the body is cached by url and handed to handleResponse with the url.
 * Failures become toasts.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;

class MyCallback extends ResponseHandler {
	final MyFragment fragment;
	/**
	 * This url is compared by equals against loanListUrl and shopInfoUrl, so a null url would
	 * throw in onSuccess.
	 */
	private final String url;

	MyCallback(final MyFragment fragment, final String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// The refresh state is ended for every url, shop info requests included.
		fragment.listView.setRefreshSuccess("");
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		if (!fragment.destroyed)
			AbToastUtil.showToast(fragment.getActivity(), content);
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		// The log runs before the destroyed check, so every successful body is logged.
		LogUtil.info(content);
		if (!fragment.destroyed) {
			// loanListUrl is checked first, so if both URLs were equal only "USERORFER" would be
			// written. A url matching neither is passed on uncached.
			if (url.equals(fragment.loanListUrl))
				PrefsHelper.putJsonCache(fragment.getActivity(), "USERORFER",
						content);
			else if (url.equals(fragment.shopInfoUrl))
				PrefsHelper.putJsonCache(fragment.getActivity(), "USERINFO",
						content);
			fragment.handleResponse(content, url);
		}
	}

}
