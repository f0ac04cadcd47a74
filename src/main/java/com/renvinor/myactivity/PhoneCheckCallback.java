package com.renvinor.myactivity;

import cn.smssdk.SMSSDK;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Before a code is sent, asks the server about the number. An IsSuccess of true means the number
 * is already registered.
 */
class PhoneCheckCallback extends ResponseHandler {
	final RegisterActivity activity;

	PhoneCheckCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				AbDialogUtil.removeDialog(this.activity);
				AbToastUtil.showToast(this.activity, "此手机号已经被注册");
			} else {
				// Only a number that is not registered gets a code, sent with country code "86".
				// Unlike the registered branch, this path does not call AbDialogUtil.removeDialog.
				SMSSDK.getVerificationCode("86", this.activity.phoneEdit
						.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onFailure(int statusCode, String content, Throwable error) {
	}

	public void onStart() {
	}

	public void onFinish() {
	}
}
