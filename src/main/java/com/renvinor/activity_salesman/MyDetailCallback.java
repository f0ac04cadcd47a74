package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

/**
 * Only onSuccess passes the content to MyDetailActivity.loadUserInfo; the other
 * overrides are empty.
 */
class MyDetailCallback extends ResponseHandler {

	final MyDetailActivity activity;

	MyDetailCallback(MyDetailActivity myDetailActivity) {
		this.activity = myDetailActivity;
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
		activity.loadUserInfo(content);
	}

}
