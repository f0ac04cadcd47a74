package com.renvinor.myactivity;

import cn.smssdk.SMSSDK;

import com.ab.c.j;
import com.ab.f.e_2;
import com.ab.f.l;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Before a code is sent, asks the server about the number. An IsSuccess of true means the number
 * is already registered.
 */
class PhoneCheckCallback extends j {
	final RegisterActivity activity;

	PhoneCheckCallback(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	public void a(int paramInt, String paramString) {
		try {
			JSONObject jsonObject = new JSONObject(paramString);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				e_2.a(this.activity);
				l.a(this.activity, "此手机号已经被注册");
			} else {
				// Only a number that is not registered gets a code, sent with country code "86".
				// Unlike the registered branch, this path does not call e_2.a.
				SMSSDK.getVerificationCode("86", this.activity.phoneEdit
						.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void a(int paramInt, String paramString, Throwable paramThrowable) {
	}

	public void b() {
	}

	public void c() {
	}
}
