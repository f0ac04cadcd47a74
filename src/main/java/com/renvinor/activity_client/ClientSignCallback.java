/*
 * Handles the reply to ClientSignActivity's request. A loading view is shown on start and removed
 * on finish. A successful reply closes the screen with the out_lift exit animation.
 */
package com.renvinor.activity_client;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ClientSignCallback extends ResponseHandler {

	final ClientSignActivity activity;

	ClientSignCallback(ClientSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(activity.activity);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity.activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			// A missing or false IsSuccess keeps the screen open and toasts the server's Msg.
			// Content that fails to parse also returns early, after printing the trace.
			if (!JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				AbToastUtil.showToast(activity.activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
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
