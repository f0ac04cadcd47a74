package com.renvinor.activity_chatextends;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class ReleasePosterCallback extends j {
	private final String url;

	ReleasePosterCallback(ReleasePosterActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final ReleasePosterActivity activity;

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void c() {
		e_2.a(activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleResponse(content, url);
	}
}
