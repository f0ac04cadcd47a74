package com.renvinor.activity_salesman;

/**
 * Only the two-argument a reaches MyClanActivity.handleResponse; the other overrides are empty.
 */
class MyClanCallback extends com.ab.c.j {

	private final MyClanActivity activity;

	MyClanCallback(MyClanActivity activity) {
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
		activity.handleResponse(content);
	}

}
