/*
 * Handles the reply to EditProductActivity's request. It shows the loading view at start, logs the
 * raw success body and passes it to handleResponse, toasts the failure content as given, and
 * removes the dialog at finish.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class EditProductCallback extends ResponseHandler {

	final EditProductActivity editProductActivity;
	
	EditProductCallback(EditProductActivity activity) {
		this.editProductActivity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(editProductActivity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The content string is handed to AbToastUtil.showToast unchanged.
		AbToastUtil.showToast(editProductActivity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtil.info(content);

		editProductActivity.handleResponse(content);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(editProductActivity);
	}

}
