package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

/**
 * Keeps the order string it was built with, so the response can be paired with that order.
 */
class PayCallback extends ResponseHandler {
	private final String orderInfo;

	PayCallback (NextPayACtivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	final NextPayACtivity activity;

	@Override
	public void onStart() {
	}
	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity.activity);
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}
	@Override
	public void onSuccess(int statusCode, String content) {
		// The order string goes first and the response body second.
		activity.onResponse(orderInfo, content);
	}

}
