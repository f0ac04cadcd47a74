/*
 * Handles the password change request for AlterPasswordActivity. The loading view brackets the
 * call, a failure toasts the raw content, and a success body is parsed as JSON.
 */
package com.renvinor.myactivity;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The password change answer: its Msg is shown, and the screen closes once the new password is stored.
 */
class AlterPasswordCallback extends ResponseHandler {
	final AlterPasswordActivity activity;

	AlterPasswordCallback(AlterPasswordActivity activity) {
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
		AbToastUtil.showToast(activity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			// Msg is shown before IsSuccess is checked, so the user sees the server's text whether
			// or not the change worked.
			AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
