package com.renvinor.activity_salesman;

import com.ab.c.j;

class SendTargetResponseHandler extends j {

	final SendTargetActivity activity;

	SendTargetResponseHandler(SendTargetActivity activity) {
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
		// Only this overload reacts; the Throwable overload and the other callbacks do nothing.
		activity.parseSearchResult(content);
	}
}
