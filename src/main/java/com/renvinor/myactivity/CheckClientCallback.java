package com.renvinor.myactivity;

import com.renvinor.util.CommonUtil;

/**
 * Request callback for CheckClientActivity: the raw body goes to handleResponse.
 */
class CheckClientCallback extends com.ab.c.j {
	final CheckClientActivity activity;

	CheckClientCallback(CheckClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleResponse(content);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(activity);
	}
}
