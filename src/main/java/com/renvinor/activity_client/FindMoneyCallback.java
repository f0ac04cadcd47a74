/*
 * Response handler for FindMoneyActivity's request. It shows the loading view while the request
 * runs and removes it on finish. It passes a successful body to onCustomerOrderResult and ignores
 * failures.
 */
package com.renvinor.activity_client;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class FindMoneyCallback extends ResponseHandler {

	final FindMoneyActivity activity;

	FindMoneyCallback(FindMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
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
		activity.onCustomerOrderResult(content);
	}
}
