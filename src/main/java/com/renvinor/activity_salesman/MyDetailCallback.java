package com.renvinor.activity_salesman;

/**
 * Only the two-argument a passes the content to MyDetailActivity.loadUserInfo; the other
 * overrides are empty.
 */
class MyDetailCallback extends com.ab.c.j {

	final MyDetailActivity activity;

	MyDetailCallback(MyDetailActivity myDetailActivity) {
		this.activity = myDetailActivity;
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
		activity.loadUserInfo(content);
	}

}
