/*
 * Supplies RongIM with the profile of the user who just logged in. It uses the id, nickname and
 * picture path that LoginResponseHandler takes from the first account in the login response.
 */
package com.renvinor.myactivity;

import android.net.Uri;
import android.text.TextUtils;

import com.renvinor.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Answers a lookup of the logged-in user with its id, nickname and picture; other ids get null.
 */
class RongUserInfoProvider implements RongIM.UserInfoProvider {
	final LoginResponseHandler outerHandler;
	private final String picPath;
	private final String userId;
	private final String nickName;

	RongUserInfoProvider(LoginResponseHandler outerHandler, String picPath, String userId, String nickName) {
		this.outerHandler = outerHandler;
		this.picPath = picPath;
		this.userId = userId;
		this.nickName = nickName;
	}

	public UserInfo getUserInfo(String id)
	{
		LogUtil.info("设置名字和头像");
		// Any id other than the logged-in user's, including null, yields null.
		if (!this.userId.equals(id)) {
			return null;
		}
		// A null or empty picPath gives a UserInfo with no portrait Uri, so an empty string is
		// never parsed.
		if (TextUtils.isEmpty(this.picPath)) {
			return new UserInfo(this.userId, this.nickName, null);
		}
		return new UserInfo(this.userId, this.nickName, Uri.parse(this.picPath));
	}

}
