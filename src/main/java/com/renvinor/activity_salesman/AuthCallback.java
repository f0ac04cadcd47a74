/*
 * Handles the reply to AuthActivity's upload. On failure it removes the dialog and toasts the raw
 * failure content. On success it removes the dialog and passes the raw body to handleUploadResult,
 * which must read success or failure from the body itself.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;

/**
 * 认证请求回调
 */
class AuthCallback extends ResponseHandler {

	final AuthActivity authActivity;
	
	/**
	 * 构造函数
	 * @param activity
	 *            Activity传入
	 */
	AuthCallback(AuthActivity activity) {
		this.authActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbDialogUtil.removeDialog(authActivity);
		AbToastUtil.showToast(authActivity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		//结果可能成功，可能失败
		AbDialogUtil.removeDialog(authActivity);

		authActivity.handleUploadResult(content);
	}
	
	@Override
	public void onFinish() {
	}

}
