package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class PosterCallback extends ResponseHandler {
	private final String url;

	PosterCallback (PosterActivity activity, String url) {
		this.activity = activity;
		this.url = url;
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
		// Content comes first and the url second here, the reverse of the pay and push callbacks.
		activity.onResponse(content, url);
		LogUtil.info(content);
	}

}
