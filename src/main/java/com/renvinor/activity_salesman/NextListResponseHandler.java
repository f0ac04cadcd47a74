/*
 * Implements every request callback with an empty body, so start, finish, failure and success all
 * leave the screen as it is.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

class NextListResponseHandler extends ResponseHandler {

	final NextListActivity activity;

	NextListResponseHandler(NextListActivity activity) {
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

	}

}
