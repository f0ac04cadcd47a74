package com.renvinor.activity_define_chat;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class PosterCallback extends j {
	private final String info;

	PosterCallback (PosterActivity activity, String info) {
		this.activity = activity;
		this.info = info;
	}

	final PosterActivity activity;


	@Override
	public void b() {

		// Gets the activity itself; the pay and push callbacks pass activity.activity instead.
		CommonUtil.showLoading(activity);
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
		// Content comes first and info second here, the reverse of the pay and push callbacks.
		activity.onResponse(content, info);
		LogUtil.log(content);
	}

}
