package com.renvinor.activity_client;

import com.renvinor.util.CommonUtil;

class FindMoneyCallback extends com.ab.c.j {

	final FindMoneyActivity activity;

	FindMoneyCallback(FindMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {
		activity.onFriendAddResult(content);
	}
}
