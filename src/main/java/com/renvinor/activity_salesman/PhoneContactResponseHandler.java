package com.renvinor.activity_salesman;

import com.ab.c.j;

class PhoneContactResponseHandler extends j {
	final PhoneContactActivity activity;

	PhoneContactResponseHandler(PhoneContactActivity activity) {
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
		// Only this overload reacts; it hands the body to parseMemberResponse.
		activity.parseMemberResponse(content);
	}
}
