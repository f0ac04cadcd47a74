package com.renvinor.myactivity;

import android.content.Intent;
import android.text.TextUtils;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.ClientMainActivity;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.UserInfoDbManager;
import com.renvinor.database.UserInfos;
import com.renvinor.model.ServiceBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response for LoginActivity. On success it caches the first account's fields,
 * registers messaging user info and opens the main screen that matches the activity's userType.
 */
class LoginResponseHandler extends ResponseHandler {
	final LoginActivity activity;

	LoginResponseHandler (LoginActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// Shows a loading view over the activity. The other two callbacks both call AbDialogUtil.removeDialog with the
		// same activity.
		CommonUtil.showLoadingView(this.activity);
	}

	@Override
	public void onFinish () {
		AbDialogUtil.removeDialog(this.activity);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Passes the raw response content to AbToastUtil.showToast, then calls AbDialogUtil.removeDialog as onFinish does.
		AbToastUtil.showToast(this.activity, content);
		AbDialogUtil.removeDialog(this.activity);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Only an IsSuccess of true takes the success path; otherwise Msg is shown.
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				JSONArray resultJsonArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
				// accounts is replaced rather than appended to, so a repeated login never keeps
				// entries from an earlier response.
				this.activity.accounts = new ArrayList();
				for (int i = 0;i < resultJsonArray.length(); ++ i) {
					ServiceBean serviceBean = new ServiceBean();
					JSONObject childJsonObject = (JSONObject)resultJsonArray.get(i);
					// getInt and getString throw JSONException on a missing key. That aborts the
					// rest of the login at the catch below and leaves accounts partly filled.
					serviceBean.setUserId(childJsonObject.getInt("UserId"));
					serviceBean.setUserKey(childJsonObject.getString("UserKey"));
					serviceBean.setUserType(childJsonObject.getInt("UserType"));
					serviceBean.setNickName(childJsonObject.getString("NickName"));
					serviceBean.setPicPath(childJsonObject.getString("PicPath"));
					serviceBean.setMsgToken(childJsonObject.getString("MsgToken"));
					serviceBean.setCity(childJsonObject.getString("City"));
					serviceBean.setGroupId(childJsonObject.getString("GroupId"));
					serviceBean.setProfession(childJsonObject.getString("profession"));
					serviceBean.setUnique(childJsonObject.getString("unique"));
					this.activity.accounts.add(serviceBean);
				}

				// Only the first ObjData entry supplies the session values; any further entries
				// just stay in accounts.
				String userKey = this.activity.accounts.get(0).getUserKey();

				// Concatenation turns the int id into a string, e.g. 42 becomes "42", which is the
				// form the preferences and the user info provider take.
				String userId = "" + this.activity.accounts.get(0).getUserId();

				String token = this.activity.accounts.get(0).getMsgToken();

				String nickName = this.activity.accounts.get(0).getNickName();

				String picPath = this.activity.accounts.get(0).getPicPath();

				String city = this.activity.accounts.get(0).getCity();

				RongUserInfoProvider provider = new RongUserInfoProvider(this,picPath, userId, nickName);

				RongIM.setUserInfoProvider(provider, true);

				PrefsHelper.putJsonCache(this.activity, "UserKey", userKey);

				PrefsHelper.putJsonCache(this.activity, "UserId", userId);

				PrefsHelper.putJsonCache(this.activity, "MsgToken", token);

				PrefsHelper.putJsonCache(this.activity, "NickName", nickName);

				PrefsHelper.putJsonCache(this.activity, "PicPath", picPath);

				PrefsHelper.putJsonCache(this.activity, "city", city);
				PrefsHelper.putJsonCache(this.activity, "CityGroup", this.activity.accounts.get(0).getGroupId());
				PrefsHelper.putJsonCache(this.activity, "ProfessionGroup", this.activity.accounts.get(0).getProfession());
				PrefsHelper.putJsonCache(this.activity, "UniqueGroup", this.activity.accounts.get(0).getUnique());

				MyApplication application = MyApplication.getInstance();
				application.setUserKey(userKey);
				application.setUserId(userId);
				Intent intent = new Intent();
				if (this.activity.userType == 1) {
					intent.setClass(this.activity, ClientMainActivity.class);
				} else if (this.activity.userType == 2) {
					intent.setClass(this.activity, SalesmanMainActivity.class);
				}
				// Saves a city group record from the first entry: its GroupId and its city with
				// "信贷群" appended, e.g. city "X" gives "X信贷群".
				UserInfoDbManager.getInstance ().saveUserInfo (new UserInfos(10000L, this.activity.accounts.get (0).getGroupId (), String.valueOf (this.activity.accounts.get (0).getCity ()) + "信贷群", "https://pictures.example/DefaultImage/CityGroup.png", "3", ""));
				// the group number is the last character of the trimmed group name
				if (!TextUtils.isEmpty(this.activity.accounts.get (0).getProfession()) && this.activity.accounts.get (0).getProfession().trim().matches(".*\\d")) {
					// The check above skips null, empty and whitespace-only values and values that do
					// not end in a digit, such as "null". For example "
					// sales3 " trims to "sales3" and yields 3. Only one digit is read, so
					// "sales12" yields 2.
					this.activity.setProfessionGroup(
							Integer.valueOf(this.activity.accounts.get (0).getProfession().trim().substring(this.activity.accounts.get (0).getProfession().trim().length () - 1)));
				}
				if (!TextUtils.isEmpty(this.activity.accounts.get (0).getUnique()) && this.activity.accounts.get (0).getUnique().trim().matches(".*\\d")) {
					this.activity.setUniqueGroup(
							Integer.valueOf(this.activity.accounts.get (0).getUnique().trim().substring(this.activity.accounts.get (0).getUnique().trim().length () - 1)));
				}

				// ISFIRST is cleared only after a successful login, so StartRouteRunnable stops
				// routing to SelectActivity from then on.
				this.activity.onLoginSuccess ();

				PrefsHelper.putFlag(this.activity, "ISFIRST", false);

				this.activity.startActivity(intent);

				this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

				// Finishing after startActivity takes the login screen off the back stack.
				this.activity.finish();
			} else {
				AbToastUtil.showToast(this.activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
			}
		} catch (JSONException e ) {
			// Malformed JSON only prints a stack trace: no message is shown and AbDialogUtil.removeDialog is not
			// called on this path.
			e.printStackTrace();
		}
	}
}
