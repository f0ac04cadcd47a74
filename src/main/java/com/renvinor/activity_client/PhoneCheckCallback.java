/*
 * Handles the server's answer to a phone-number registration check: a registered number gets a
 * toast after the dialog is removed, and an unregistered one triggers an SMS verification code
 * request.
 */
package com.renvinor.activity_client;

import cn.smssdk.SMSSDK;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends ResponseHandler {

	final ClientRegisterActivity activity;

	PhoneCheckCallback(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			// A true IsSuccess is read as the number already being registered.
			boolean isExists = JsonFieldHelper.getBooleanOrFalse(json,
					"IsSuccess");
			if (isExists) {
				AbDialogUtil.removeDialog(activity.activity);
				AbToastUtil.showToast(activity.activity, "此手机号已经被注册");
			} else {
				// The number is read from the phone field when the response arrives, with China's
				// country code 86.
				SMSSDK.getVerificationCode("86", activity.phoneEdit.getText()
						.toString());
			}
		} catch (JSONException e) {
			// A malformed body is only logged, so neither a toast nor an SMS follows.
			e.printStackTrace();
		}
	}
}
