package com.renvinor.activity_chatextends;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class ReleaseClientCallback extends j {
	private final String flag;

	ReleaseClientCallback(ReleaseClientActivity activity, String flag) {
		this.activity = activity;
		this.flag = flag;
	}

	final ReleaseClientActivity activity;

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity.activity);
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
		activity.handleResponse(content, flag);
	}
}
