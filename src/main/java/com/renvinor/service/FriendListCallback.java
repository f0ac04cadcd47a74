/*
 * Response handler for GetFriendService's friend-list request. On a successful reply it saves each
 * ObjData entry as a UserInfos row through UserInfoDbManager. Failures and unreadable replies are
 * only logged. onFinish stops the service with its own startId whatever the outcome.
 */
package com.renvinor.service;

import com.ab.http.ResponseHandler;
import com.renvinor.UserInfoDbManager;
import com.renvinor.database.UserInfos;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves friends under their UserId and groups (UserType 3) under 10000 on, then stops the service.
 */
class FriendListCallback extends ResponseHandler {

	private final GetFriendService service;
	private final int startId;

	FriendListCallback(GetFriendService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// stopSelf with a start id stops the service only if no later start has arrived in the
		// meantime.
		service.stopSelf(startId);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		LogUtil.info("friend list failed: " + content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject reply = new JSONObject(content);
			JSONArray friends = JsonFieldHelper.getJsonArray(reply, "ObjData");
			// A reply without IsSuccess true or without an ObjData array saves nothing.
			if (!JsonFieldHelper.getBooleanOrFalse(reply, "IsSuccess") || friends == null) {
				return;
			}
			// Group ids are assigned from 10000 upward in the order groups appear in this reply;
			// friends use their UserId parsed as a number.
			long groupId = 10000L;
			for (int index = 0; index < friends.length(); index++) {
				JSONObject friend = friends.getJSONObject(index);
				String userId = JsonFieldHelper.getStringOrEmpty(friend, "UserId");
				String status = JsonFieldHelper.getStringOrEmpty(friend, "UserType");
				// A friend whose UserId is not numeric throws NumberFormatException, caught below;
				// the loop ends there, and rows saved before it stay saved.
				Long id = "3".equals(status) ? Long.valueOf(groupId++) : Long.valueOf(userId);
				UserInfoDbManager.getInstance().saveUserInfo(new UserInfos(id, userId,
						JsonFieldHelper.getStringOrEmpty(friend, "NickName"),
						JsonFieldHelper.getStringOrEmpty(friend, "PicPath"), status, ""));
			}
		} catch (JSONException | NumberFormatException e) {
			LogUtil.info("friend list unreadable: " + e);
		}
	}
}
