package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class PosterCallback extends ResponseHandler {
	private final String info;

	PosterCallback (PosterActivity activity, String info) {
		this.activity = activity;
		this.info = info;
	}

	final PosterActivity activity;


	@Override
	public void onStart() {

		// Gets the activity itself; the pay and push callbacks pass activity.activity instead.
		CommonUtil.showLoadingView(activity);
	}
	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity);
	}
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		// Content comes first and info second here, the reverse of the pay and push callbacks.
		activity.onResponse(content, info);
		LogUtil.info(content);
	}

}
