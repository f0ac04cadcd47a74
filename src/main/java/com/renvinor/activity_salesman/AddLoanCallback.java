package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

/**
 * Only onSuccess passes the body on to AddLoanActivity.showAddResult; the other overrides
 * do nothing.
 */
class AddLoanCallback extends ResponseHandler {
	final AddLoanActivity activity;

	AddLoanCallback(AddLoanActivity activity) {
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
		activity.showAddResult(content);
	}
	
}
