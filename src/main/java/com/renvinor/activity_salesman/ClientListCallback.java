package com.renvinor.activity_salesman;

class ClientListCallback extends com.ab.c.j {

	final ClientListActivity clientListActivity;
	
	ClientListCallback(ClientListActivity activity) {
		clientListActivity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		clientListActivity.handleResponse(content);
	}

	@Override
	public void c() {
		// Ends the list's refresh state with an empty message; parsing stays in handleResponse.
		clientListActivity.listView.setRefreshSuccess("");
	}

}
