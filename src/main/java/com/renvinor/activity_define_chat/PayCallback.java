package com.renvinor.activity_define_chat;

import com.ab.c.j;
import com.ab.f.e_2;

/**
 * Keeps the order string it was built with, so the response can be paired with that order.
 */
class PayCallback extends j {
	private final String orderInfo;

	PayCallback (NextPayACtivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	final NextPayACtivity activity;

	@Override
	public void b() {
	}
	@Override
	public void c() {
		e_2.a(activity.activity);
	}
	@Override
	public void a(int statusCode, String content, Throwable error) {

	}
	@Override
	public void a(int statusCode, String content) {
		// The order string goes first and the response body second.
		activity.onResponse(orderInfo, content);
	}

}
