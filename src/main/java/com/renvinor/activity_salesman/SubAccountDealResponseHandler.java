/*
 * Covers the sub-account deal request with a loading view from start to finish and passes a
 * successful body to the activity's parseProtocol; the failure callback is empty, so no message is
 * shown.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class SubAccountDealResponseHandler extends ResponseHandler {
	final SubAccountDealActivity activity;

	SubAccountDealResponseHandler(SubAccountDealActivity activity) {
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
		activity.parseProtocol(content);
	}
}
