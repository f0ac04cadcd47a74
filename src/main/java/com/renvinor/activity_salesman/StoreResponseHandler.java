package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.e_2;
import com.ab.f.l;
import com.renvinor.util.CommonUtil;

class StoreResponseHandler extends j {
	final StoreActivity activity;
	private final String key;

	StoreResponseHandler(StoreActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void b() {
		CommonUtil.showLoadingView(activity);

	}

	@Override
	public void c() {
		e_2.a(activity);

	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		// A failure shows the raw content. Unlike NewStoreResponseHandler, a success here caches
		// nothing and goes straight to handleResponse.
		l.a(activity, content);

	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleResponse(content, key);
	}

}
