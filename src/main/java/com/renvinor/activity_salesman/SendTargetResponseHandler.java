/*
 * Gives a successful search reply to the activity's parseSearchResult; start, finish and failure
 * have empty bodies, so nothing on screen changes for them.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

class SendTargetResponseHandler extends ResponseHandler {

	final SendTargetActivity activity;

	SendTargetResponseHandler(SendTargetActivity activity) {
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
		activity.parseSearchResult(content);
	}
}
