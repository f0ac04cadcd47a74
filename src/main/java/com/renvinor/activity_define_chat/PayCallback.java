package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

/**
 * Keeps the url it was sent to, so the response can be paired with that request.
 */
class PayCallback extends ResponseHandler {
	private final String url;

	PayCallback (NextPayACtivity activity, String url) {
		this.activity = activity;
		this.url = url;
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
		// The url goes first and the response body second.
		activity.onResponse(url, content);
	}

}
