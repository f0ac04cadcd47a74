/*
 * Response handler that passes a successful body to SelectServiceActivity.handleSalesManResult.
 * Start, finish and failure are left empty, so no loading dialog or error toast is shown for this
 * request.
 */
package com.renvinor.activity_client;

import com.ab.http.ResponseHandler;

class SelectServiceCallback extends ResponseHandler {

	final SelectServiceActivity activity;

	SelectServiceCallback(SelectServiceActivity activity) {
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
		activity.handleSalesManResult(content);
	}
}
