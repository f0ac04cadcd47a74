package com.renvinor.activity_define_chat;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class PushClientCallback extends j {
	private final String info;

	PushClientCallback (PushClientActivity activity, String info) {
		this.activity = activity;
		this.info = info;
	}

	final PushClientActivity activity;

	@Override
	public void b() {
		// b() and c() both use activity.activity, so both calls act on the same context.
		CommonUtil.showLoading(activity.activity);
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
		// Info goes first and the response body second, in the same order as PayCallback.
		activity.onResponse(info, content);
	}

}
