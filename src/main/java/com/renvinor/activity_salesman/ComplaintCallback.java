package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Request callback for ComplaintActivity. The raw body goes unparsed to handleResponse, and the
 * onFailure ignores its input.
 */
class ComplaintCallback extends ResponseHandler {

	final ComplaintActivity complaintActivity;
	
	ComplaintCallback(ComplaintActivity activity) {
		this.complaintActivity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(complaintActivity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		complaintActivity.handleResponse(content);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(complaintActivity);
	}

}
