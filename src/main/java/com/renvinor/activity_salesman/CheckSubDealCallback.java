package com.renvinor.activity_salesman;

import com.renvinor.util.CommonUtil;

/**
 * Request callback for CheckSubDealActivity. All parsing is left to parseResponse, which receives
 * the raw body.
 */
class CheckSubDealCallback extends com.ab.c.j {

	final CheckSubDealActivity checkSubDealActivity;
	
	CheckSubDealCallback(CheckSubDealActivity activity) {
		this.checkSubDealActivity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(checkSubDealActivity.activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		checkSubDealActivity.parseResponse(content);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(checkSubDealActivity.activity);
	}

}
