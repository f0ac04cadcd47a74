/*
 * Handles the reply to CheckSubDealActivity's request. It shows the loading view at start, hands
 * the raw success body to parseResponse and removes the dialog at finish, all on the activity's
 * activity field; failures are ignored.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CheckSubDealCallback extends ResponseHandler {

	final CheckSubDealActivity checkSubDealActivity;
	
	CheckSubDealCallback(CheckSubDealActivity activity) {
		this.checkSubDealActivity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(checkSubDealActivity.activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		checkSubDealActivity.parseResponse(content);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(checkSubDealActivity.activity);
	}

}
