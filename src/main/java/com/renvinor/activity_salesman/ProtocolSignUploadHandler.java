/*
 * Handles the protocol signature upload reply: a loading view covers the request, and a JSON body
 * whose IsSuccess is true closes the screen with a result, while false shows the server's Msg.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;

import com.renvinor.R;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.rongyun.chat.PushClientExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ProtocolSignUploadHandler extends ResponseHandler {
	final ProtocolSignActivity activity;

	ProtocolSignUploadHandler(ProtocolSignActivity activity) {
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
			if (success) {
				AbToastUtil.showToast(activity.activity, "上传成功");
				// The result intent carries the activity's planId as tagId and goes back with
				// result code 3; the class named in the intent is not started here.
				Intent intent = new Intent(activity.activity, PushClientExtendProvider.class);
				intent.putExtra("tagId", activity.planId);
				activity.setResult(3, intent);
				activity.finish();
				activity.overridePendingTransition(0, R.anim.out_lift);
			} else {
				AbToastUtil.showToast(activity.activity, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
			}
		} catch (JSONException e) {
			// A body that is not valid JSON is only logged, leaving the screen open with no toast.
			e.printStackTrace();
		}
	}
}
