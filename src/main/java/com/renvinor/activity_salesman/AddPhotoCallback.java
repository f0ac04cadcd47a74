/*
 * Handles the reply to a photo upload made from AddPhotoActivity. It parses the body as JSON and
 * sends message 88 to the activity's handler when IsSuccess reads true, and message 99 otherwise.
 * At finish it removes the dialog on the activity's activity field; start and failure do nothing
 * here.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片回调
 */
class AddPhotoCallback extends ResponseHandler {

	final AddPhotoActivity photoActivity;
	
	/**
	 * 构造函数
	 * @param activity
	 *            Activity传入
	 */
	AddPhotoCallback(AddPhotoActivity activity) {
		this.photoActivity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				photoActivity.handler.sendEmptyMessage(88);
			} else {
				photoActivity.handler.sendEmptyMessage(99);
			}
		} catch (JSONException e) {
			// A body that is not valid JSON sends no message to the handler, so the activity gets
			// no result for that upload.
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(photoActivity.activity);
	}

}
