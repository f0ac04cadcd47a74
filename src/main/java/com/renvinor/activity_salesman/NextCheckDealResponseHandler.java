package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class NextCheckDealResponseHandler extends j {

	final NextCheckDealActivity activity;

	NextCheckDealResponseHandler(NextCheckDealActivity activity) {
		this.activity = activity;
	}

	public void b() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void c() {
		e_2.a(activity.activity);
	}

	/**
	 * The Throwable overload does nothing: no message is shown and parseResponse is not called.
	 */
	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {
		activity.parseResponse(content);
	}

}
