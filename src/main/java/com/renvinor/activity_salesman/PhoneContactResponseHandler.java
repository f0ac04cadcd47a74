/*
 * Hands a successful member reply to the activity's parseMemberResponse; start, finish and failure
 * have empty bodies, so no loading view or error is shown.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

class PhoneContactResponseHandler extends ResponseHandler {
	final PhoneContactActivity activity;

	PhoneContactResponseHandler(PhoneContactActivity activity) {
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
		activity.parseMemberResponse(content);
	}
}
