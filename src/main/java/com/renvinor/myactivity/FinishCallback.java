package com.renvinor.myactivity;

import android.content.Intent;

import com.ab.f.e_2;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user is in the city group: registration is done, sync friends and groups as a login does and go on.
 */
class FinishCallback extends com.ab.c.j {
	final BasicMsgActivity activity;

	FinishCallback(BasicMsgActivity activity) {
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
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				activity.startService(new Intent(activity, GetFriendService.class));
				activity.navigateNext();
			} else {
				com.ab.f.l.a(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
