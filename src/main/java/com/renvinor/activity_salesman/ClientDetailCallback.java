package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Request callback for ClientDetailActivity. The raw body is passed unparsed to handleResponse,
 * and onFailure ignores its input.
 */
class ClientDetailCallback extends ResponseHandler {

	final ClientDetailActivity clientDetailActivity;
	
	ClientDetailCallback(ClientDetailActivity activity) {
		this.clientDetailActivity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(clientDetailActivity.activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		clientDetailActivity.handleResponse(content);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(clientDetailActivity.activity);
	}

}
