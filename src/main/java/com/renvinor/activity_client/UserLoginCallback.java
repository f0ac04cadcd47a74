/*
 * Handles the login reply for ClientRegisterActivity. A loading view covers the request, and a
 * failure toasts the raw response body. On success, every ObjData entry becomes a ServiceBean in
 * the activity's downloaders list. The first bean's key, id, token, nickname, picture path and
 * group fields are then cached through PrefsHelper. Finally the sign-in is passed to
 * PageStatistics.onProfileSignIn with the Customer role and the user id, and navigateNext is
 * called. A false IsSuccess toasts the server's Msg instead.
 */
package com.renvinor.activity_client;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.e.a.PageStatistics;
import com.renvinor.model.ServiceBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserLoginCallback extends ResponseHandler {

	final ClientRegisterActivity activity;

	UserLoginCallback(ClientRegisterActivity activity) {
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
		AbToastUtil.showToast(activity.activity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(json,
					"IsSuccess");
			if (isSuccess) {
				JSONArray serviceArray = JsonFieldHelper.getJsonArray(json,
						"ObjData");
				// The list is replaced rather than appended to, so a repeated login keeps only the
				// latest entries.
				activity.downloaders = new ArrayList<ServiceBean>();
				for (int i = 0; i < serviceArray.length(); i++) {
					ServiceBean bean = new ServiceBean();
					// Each object must hold every key read below, including the lower-case
					// profession and unique. A missing key throws JSONException, which is caught
					// and only printed, leaving downloaders partly filled and skipping navigation.
					JSONObject object = (JSONObject) serviceArray.get(i);
					bean.setUserId(object.getInt("UserId"));
					bean.setUserKey(object.getString("UserKey"));
					bean.setUserType(object.getInt("UserType"));
					bean.setMsgToken(object.getString("MsgToken"));
					bean.setNickName(object.getString("NickName"));
					bean.setPicPath(object.getString("PicPath"));
					bean.setGroupId(object.getString("GroupId"));
					bean.setProfession(object.getString("profession"));
					bean.setUnique(object.getString("unique"));
					bean.setCity(object.getString("City"));
					activity.downloaders.add(bean);
				}
				// Only element 0 feeds the cached session, so ObjData must hold at least one
				// entry. The user id is cached as a String, so 7 becomes "7".
				String userKey = activity.downloaders.get(0).getUserKey();
				String uid = String.valueOf(activity.downloaders.get(0).getUserId());
				String token = activity.downloaders.get(0).getMsgToken();
				String nickName = activity.downloaders.get(0).getNickName();
				String avatar = activity.downloaders.get(0).getPicPath();
				PrefsHelper.putJsonCache(activity.activity, "UserKey", userKey);
				PrefsHelper.putJsonCache(activity.activity, "NickName", nickName);
				PrefsHelper.putJsonCache(activity.activity, "UserId", uid);
				PrefsHelper.putJsonCache(activity.activity, "MsgToken", token);
				PrefsHelper.putJsonCache(activity.activity, "PicPath", avatar);
				PrefsHelper.putJsonCache(activity.activity, "CityGroup",
						activity.downloaders.get(0).getGroupId());
				PrefsHelper.putJsonCache(activity.activity, "ProfessionGroup",
						activity.downloaders.get(0).getProfession());
				PrefsHelper.putJsonCache(activity.activity, "UniqueGroup",
						activity.downloaders.get(0).getUnique());
				// The sign-in report and navigateNext run only after every cache write has
				// finished.
				PageStatistics.onProfileSignIn("Customer", uid);
				activity.navigateNext();
			} else {
				String errorMessage = JsonFieldHelper.getStringOrEmpty(json,
						"Msg");
				AbToastUtil.showToast(activity.activity, errorMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
