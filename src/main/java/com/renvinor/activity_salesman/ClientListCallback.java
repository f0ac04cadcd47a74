/*
 * Passes the raw success body of the client list request to ClientListActivity.handleResponse. At
 * finish it always ends the list view's refresh state with an empty message, so the spinner stops
 * even after a failure.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;

class ClientListCallback extends ResponseHandler {

	final ClientListActivity clientListActivity;
	
	ClientListCallback(ClientListActivity activity) {
		clientListActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		clientListActivity.handleResponse(content);
	}

	@Override
	public void onFinish() {
		clientListActivity.listView.setRefreshSuccess("");
	}

}
