package com.renvinor.myactivity;

import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The password change answer: its Msg is shown, and the screen closes once the new password is stored.
 */
class AlterPasswordCallback extends com.ab.c.j {
	final AlterPasswordActivity activity;

	AlterPasswordCallback(AlterPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void c() {
		e_2.a(activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		com.ab.f.l.a(activity, content);
	}

	@Override
	public void a(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			com.ab.f.l.a(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
