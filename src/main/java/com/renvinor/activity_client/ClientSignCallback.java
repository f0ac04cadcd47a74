package com.renvinor.activity_client;

import com.renvinor.R;
import com.renvinor.util.CommonUtil;

class ClientSignCallback extends com.ab.c.j {

	final ClientSignActivity activity;

	ClientSignCallback(ClientSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(activity.activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.out_lift);
	}
}
