package com.renvinor.activity_client;

import cn.smssdk.SMSSDK;

import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends com.ab.c.j {

	final ClientRegisterActivity activity;

	PhoneCheckCallback(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			boolean isExists = JsonFieldHelper.getBooleanOrFalse(json,
					"IsSuccess");
			if (isExists) {
				com.ab.f.e_2.a(activity.activity);
				com.ab.f.l.a(activity.activity, "此手机号已经被注册");
			} else {
				SMSSDK.getVerificationCode("86", activity.phoneEdit.getText()
						.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
