/*
 * Handles the final registration request for BasicMsgActivity. On IsSuccess it starts the friend
 * sync and moves on; otherwise it shows the server's Msg and stays on this screen.
 */
package com.renvinor.myactivity;

import android.content.Intent;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user is in the city group: registration is done, sync friends and groups as a login does and go on.
 */
class FinishCallback extends ResponseHandler {
	final BasicMsgActivity activity;

	FinishCallback(BasicMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(activity);
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbToastUtil.showToast(activity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject json = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				// The service is started before navigateNext, so the sync is already under way
				// when the screen moves on.
				activity.startService(new Intent(activity, GetFriendService.class));
				activity.navigateNext();
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			// A body that is not JSON only prints a stack trace, leaving the user on this screen
			// with no message.
			e.printStackTrace();
		}
	}
}
