package com.renvinor.activity_client;

import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ClientSignCallback extends com.ab.c.j {

	final ClientSignActivity activity;

	ClientSignCallback(ClientSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(activity.activity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			if (!JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				com.ab.f.l.a(activity.activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.finish();
		activity.overridePendingTransition(0, R.anim.out_lift);
	}
}
