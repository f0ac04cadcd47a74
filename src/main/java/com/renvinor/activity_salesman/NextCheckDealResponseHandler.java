/*
 * Shows a loading view while the request runs and removes it when it ends; a successful body goes
 * to the activity's parseResponse, and the failure callback has an empty body.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class NextCheckDealResponseHandler extends ResponseHandler {

	final NextCheckDealActivity activity;

	NextCheckDealResponseHandler(NextCheckDealActivity activity) {
		this.activity = activity;
	}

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
		activity.parseResponse(content);
	}

}
