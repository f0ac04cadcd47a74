/*
 * Reports the push request's outcome as toasts: a failure shows its content, and a JSON reply
 * shows a success text when IsSuccess is true or its Msg otherwise; the screen stays open in each
 * case.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PushNextResponseHandler extends ResponseHandler {
	final PushNextActivity activity;

	PushNextResponseHandler(PushNextActivity activity) {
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
		AbToastUtil.showToast(activity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			boolean success = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
			if (success) {
				AbToastUtil.showToast(activity, "推送成功");
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
			}
		} catch (JSONException e) {
			// Invalid JSON is only logged, with no toast.
			e.printStackTrace();
		}
	}
}
