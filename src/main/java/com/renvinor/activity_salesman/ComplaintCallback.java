package com.renvinor.activity_salesman;

import com.renvinor.util.CommonUtil;

/**
 * Request callback for ComplaintActivity. The raw body goes unparsed to handleResponse, and the
 * three-argument a ignores its input.
 */
class ComplaintCallback extends com.ab.c.j {

	final ComplaintActivity complaintActivity;
	
	ComplaintCallback(ComplaintActivity activity) {
		this.complaintActivity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(complaintActivity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		complaintActivity.handleResponse(content);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(complaintActivity);
	}

}
