/*
 * Response handler that forwards a successful reply body to MyMsgActivity.onUpdateUserInfoResult.
 * Start, finish and failure are left empty, so no loading dialog or error toast appears.
 */
package com.renvinor.activity_client;

import com.ab.http.ResponseHandler;

class MyMsgCallback extends ResponseHandler {

	final MyMsgActivity activity;

	MyMsgCallback(MyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.onUpdateUserInfoResult(content);
	}
}
