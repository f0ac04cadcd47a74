/*
 * Covers the order detail request with a loading view from start to finish and passes a successful
 * body to the activity's parseDetail; the failure callback has no handling of its own.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class OrderDetailResponseHandler extends ResponseHandler {
	final OrderDetailActivity activity;

	OrderDetailResponseHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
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
		activity.parseDetail(content);
	}
}
