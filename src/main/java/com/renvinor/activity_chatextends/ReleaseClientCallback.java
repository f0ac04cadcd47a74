/*
 * Ties a request's lifecycle to ReleaseClientActivity: a loading view at start, dialog removal at
 * finish and no action on failure. On success, the reply and its url go to handleResponse.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class ReleaseClientCallback extends ResponseHandler {
	private final String url;

	ReleaseClientCallback(ReleaseClientActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final ReleaseClientActivity activity;

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity.activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Passes content first, then url.
		activity.handleResponse(content, url);
	}
}
