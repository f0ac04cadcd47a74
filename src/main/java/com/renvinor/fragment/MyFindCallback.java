/*
 * Hands MyFindFragment's response to handleResponse, then logs it twice: once in full and once as
 * its tail. onFinish removes the activity's dialog, and failures are ignored.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.LogUtil;

/**
 * The url given at construction is passed back to handleResponse with each response.
 */
class MyFindCallback extends ResponseHandler {
	final MyFindFragment fragment;
	private final String url;

	MyFindCallback(final MyFindFragment fragment, final String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(fragment.getActivity());
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		// The fragment is handled before logging, so an exception in handleResponse skips both
		// logs.
		fragment.handleResponse(url, content);
		LogUtil.info(url
				+ content);
		// Logs the url plus the last tenth of the body. For a 250-character body, 250/10 is 25,
		// giving substring(225, 250). Integer division means a body under 10 characters logs only
		// the url.
		LogUtil.info(url
				+ content.substring(content.length() - content.length()
						/ 10, content.length()));
	}

}
