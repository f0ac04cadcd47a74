/*
 * HTTP response handler for the registration request sent from BasicMsgActivity. It shows a
 * loading dialog on start and removes it on finish, and toasts the raw content on failure. When
 * the reply has IsSuccess true, every ObjData entry becomes a ServiceBean in the activity's
 * downloaders list. The first account's key, id, token, nickname, picture and group fields are
 * then cached in preferences, and createGroup is called last. Otherwise the server's Msg is
 * toasted.
 */
package com.renvinor.myactivity;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.model.ServiceBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration answer: caches the new account as a login does, then creates the city group.
 */
class UserListCallback extends ResponseHandler {
	final BasicMsgActivity activity;

	UserListCallback(BasicMsgActivity activity) {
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
				JSONArray array = JsonFieldHelper.getJsonArray(json, "ObjData");
				// The list is replaced, not appended to, on each answer.
				activity.downloaders = new ArrayList<ServiceBean>();
				for (int i = 0; i < array.length(); i++) {
					// Every field is read with getInt or getString, so one missing key throws
					// JSONException. The rest of the entries, the caching and createGroup are then
					// skipped, and the exception is only printed.
					JSONObject object = (JSONObject) array.get(i);
					ServiceBean bean = new ServiceBean();
					bean.setUserId(object.getInt("UserId"));
					bean.setUserKey(object.getString("UserKey"));
					bean.setUserType(object.getInt("UserType"));
					bean.setMsgToken(object.getString("MsgToken"));
					bean.setNickName(object.getString("NickName"));
					bean.setPicPath(object.getString("PicPath"));
					bean.setGroupId(object.getString("GroupId"));
					// These two keys are lowercase in the reply, unlike the others; JSON keys are
					// case-sensitive.
					bean.setProfession(object.getString("profession"));
					bean.setUnique(object.getString("unique"));
					bean.setCity(object.getString("City"));
					activity.downloaders.add(bean);
				}
				// Only the first entry is cached as the signed-in account.
				ServiceBean user = activity.downloaders.get(0);
				PrefsHelper.putJsonCache(activity, "UserKey", user.getUserKey());
				// The cache holds strings, so the id is stored as text; CommonUtil.buildUserParams
				// reads it back as such.
				PrefsHelper.putJsonCache(activity, "UserId", String.valueOf(user.getUserId()));
				PrefsHelper.putJsonCache(activity, "MsgToken", user.getMsgToken());
				PrefsHelper.putJsonCache(activity, "NickName", user.getNickName());
				PrefsHelper.putJsonCache(activity, "PicPath", user.getPicPath());
				PrefsHelper.putJsonCache(activity, "CityGroup", user.getGroupId());
				PrefsHelper.putJsonCache(activity, "ProfessionGroup", user.getProfession());
				PrefsHelper.putJsonCache(activity, "UniqueGroup", user.getUnique());
				activity.createGroup();
			} else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
