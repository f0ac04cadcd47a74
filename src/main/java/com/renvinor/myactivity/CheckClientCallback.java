/*
 * Wraps one request from CheckClientActivity, showing the loading view at start and removing the
 * dialog at finish.
 */
package com.renvinor.myactivity;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Request callback for CheckClientActivity: the raw body goes to handleResponse.
 */
class CheckClientCallback extends ResponseHandler {
	final CheckClientActivity activity;

	CheckClientCallback(CheckClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The status code is not read; all parsing happens in the activity.
		activity.handleResponse(content);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity);
	}
}
