/*
 * Covers each store request with a loading view, shows the failure content as a toast, and hands a
 * successful body to the activity along with the key this handler was built with, so one class
 * serves several requests.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;

class StoreResponseHandler extends ResponseHandler {
	final StoreActivity activity;
	private final String key;

	StoreResponseHandler(StoreActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void onStart() {
		CommonUtil.showLoadingView(activity);

	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity);

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbToastUtil.showToast(activity, content);

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.handleResponse(content, key);
	}

}
