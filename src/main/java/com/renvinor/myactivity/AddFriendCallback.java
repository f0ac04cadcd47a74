/*
 * Wraps one request from AddFriendActivity, showing the loading view when it starts and removing
 * the dialog when it finishes.
 */
package com.renvinor.myactivity;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Request callback for AddFriendActivity: the raw body goes to handleResponse.
 */
class AddFriendCallback extends ResponseHandler {
	final AddFriendActivity activity;

	AddFriendCallback(AddFriendActivity activity) {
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
