package com.renvinor.activity_salesman;

import com.renvinor.util.CommonUtil;

/**
 * Request callback for ClientDetailActivity. The raw body is passed unparsed to handleResponse,
 * and the three-argument a ignores its input.
 */
class ClientDetailCallback extends com.ab.c.j {

	final ClientDetailActivity clientDetailActivity;
	
	ClientDetailCallback(ClientDetailActivity activity) {
		this.clientDetailActivity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(clientDetailActivity.activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		clientDetailActivity.handleResponse(content);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(clientDetailActivity.activity);
	}

}
