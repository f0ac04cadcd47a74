/*
 * Handles the signature upload reply: a loading view covers the request, and on success the body
 * is read as JSON whose IsSuccess flag decides between closing the screen with a toast and showing
 * the server's Msg.
 */
package com.renvinor.activity_salesman;

import com.renvinor.R;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class NextSignUploadHandler extends ResponseHandler {
	final NextSignActivity activity;

	NextSignUploadHandler(NextSignActivity activity) {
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
			JSONObject obj = new JSONObject(content);
			boolean success = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
			// When IsSuccess is false the screen stays open and the toast shows the reply's Msg
			// text.
			if (success) {
				AbToastUtil.showToast(activity.activity, "上传成功");
				activity.finish();
				activity.overridePendingTransition(0, R.anim.out_lift);
			} else {
				AbToastUtil.showToast(activity.activity, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
			}
		} catch (JSONException e) {
			// A body that is not valid JSON is only logged: no toast is shown and the screen stays
			// open.
			e.printStackTrace();
		}
	}
}
