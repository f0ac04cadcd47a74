package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.l;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PushNextResponseHandler extends j {
	final PushNextActivity activity;

	PushNextResponseHandler(PushNextActivity activity) {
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
		// Shows the raw content on failure, unlike the upload handlers, which stay silent.
		l.a(activity, content);
	}

	@Override
	public void a(int statusCode, String content) {
		// Unlike the upload handlers, this never finishes the activity, whatever IsSuccess is.
		try {
			JSONObject obj = new JSONObject(content);
			boolean success = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
			if (success) {
				l.a(activity, "推送成功");
			} else {
				l.a(activity, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
