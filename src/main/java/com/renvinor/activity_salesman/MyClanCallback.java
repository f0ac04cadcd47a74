/*
 * Passes the body of a successful HTTP response on to MyClanActivity, so a failed request leaves
 * that screen unchanged.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

/**
 * Only onSuccess reaches MyClanActivity.handleResponse; the other overrides are empty.
 */
class MyClanCallback extends ResponseHandler {

	private final MyClanActivity activity;

	MyClanCallback(MyClanActivity activity) {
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
		// The status code is dropped; handleResponse gets only the raw body string.
		activity.handleResponse(content);
	}

}
