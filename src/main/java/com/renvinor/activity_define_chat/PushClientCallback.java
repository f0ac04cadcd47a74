package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class PushClientCallback extends ResponseHandler {
	private final String url;

	PushClientCallback (PushClientActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	final PushClientActivity activity;

	@Override
	public void onStart() {
		// onStart and onFinish both use activity.activity, so both calls act on the same context.
		CommonUtil.showLoadingView(activity.activity);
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
		// The url goes first and the response body second, in the same order as PayCallback.
		activity.onResponse(url, content);
	}

}
