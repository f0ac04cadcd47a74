package com.renvinor.activity_salesman;

import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片回调
 */
class AddPhotoCallback extends com.ab.c.j {

	/**
	 * Activity whose handler receives the upload result as message 88 or 99.
	 */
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
	public void b() {
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			// Success sends 88 and anything else sends 99; a body that is not valid JSON sends
			// neither and only prints the stack trace.
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				photoActivity.handler.sendEmptyMessage(88);
			} else {
				photoActivity.handler.sendEmptyMessage(99);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(photoActivity.activity);
	}

}
