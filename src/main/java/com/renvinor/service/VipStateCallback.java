/*
 * Response handler for VipStateService. On a successful reply whose ObjData holds at least one
 * entry, the first entry's IsVIP sets the flag, true only for 1. Any other reply leaves the flag
 * as it was. Errors are logged, and onFinish stops the service with its startId.
 */
package com.renvinor.service;

import com.ab.http.ResponseHandler;
import com.renvinor.MyApplication;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets MyApplication.isInitialized (the VIP flag) from IsVIP, then stops the service.
 */
class VipStateCallback extends ResponseHandler {

	private final VipStateService service;
	private final int startId;

	VipStateCallback(VipStateService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		service.stopSelf(startId);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		LogUtil.info("vip state failed: " + content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject reply = new JSONObject(content);
			JSONArray states = JsonFieldHelper.getJsonArray(reply, "ObjData");
			if (JsonFieldHelper.getBooleanOrFalse(reply, "IsSuccess") && states != null && states.length() > 0) {
				// A missing or non-numeric IsVIP throws JSONException, caught below, so the flag
				// keeps its earlier value.
				MyApplication.isInitialized = states.getJSONObject(0).getInt("IsVIP") == 1;
			}
		} catch (JSONException e) {
			LogUtil.info("vip state unreadable: " + e);
		}
	}
}
