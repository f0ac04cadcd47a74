package com.renvinor.activity_client;

class SelectServiceCallback extends com.ab.c.j {

	final SelectServiceActivity activity;

	SelectServiceCallback(SelectServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleSalesManResult(content);
	}
}
