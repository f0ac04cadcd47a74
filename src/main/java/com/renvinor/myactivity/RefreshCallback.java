/*
 * Handles the city group creation request for BasicMsgActivity. On IsSuccess it calls
 * addGroupMember, otherwise it shows the server's Msg; failures toast the raw content.
 */
package com.renvinor.myactivity;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city group is created: add the new user to it.
 */
class RefreshCallback extends ResponseHandler {
	final BasicMsgActivity activity;

	RefreshCallback(BasicMsgActivity activity) {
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
				// addGroupMember runs only on IsSuccess, so a refused creation stops with just the
				// Msg toast.
				activity.addGroupMember();
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			// A body that is not JSON prints a stack trace and shows nothing.
			e.printStackTrace();
		}
	}
}
