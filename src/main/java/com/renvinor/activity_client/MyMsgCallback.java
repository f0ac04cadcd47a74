package com.renvinor.activity_client;

class MyMsgCallback extends com.ab.c.j {

	final MyMsgActivity activity;

	MyMsgCallback(MyMsgActivity activity) {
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
		activity.onUpdateUserInfoResult(content);
	}
}
