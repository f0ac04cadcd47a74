package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class OrderDetailResponseHandler extends j {
	final OrderDetailActivity activity;

	OrderDetailResponseHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void c() {
		e_2.a(activity.activity);
	}

	/**
	 * The Throwable overload is empty, so a failed request shows nothing and parseDetail is not
	 * called.
	 */
	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		activity.parseDetail(content);
	}
}
