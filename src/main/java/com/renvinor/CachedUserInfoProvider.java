/*
 * Answers IM user lookups. The signed-in user gets the UserInfo given to the constructor. Any
 * other id is searched in the stored user rows from the application's UserInfoDbManager, which are
 * re-read on each call.
 */
package com.renvinor;

import android.net.Uri;

import com.renvinor.database.UserInfos;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

class CachedUserInfoProvider implements RongIM.UserInfoProvider {
    final MyApplication application;
    private final UserInfo info;

    CachedUserInfoProvider(MyApplication application, UserInfo info) {
        this.application = application;
        this.info = info;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = null;
        // userId must not be null, since equals is called on it.
        if (userId.equals(CommonUtil.getUserId(MyApplication.instance))) // 当前登录用户单独处理
            userInfo = info;
        else {
            List<UserInfos> userInfo2s = application.userInfoDbManager.getUserInfos();
            if (userInfo2s != null && !userInfo2s.isEmpty()) {
                for (UserInfos userInfo2 : userInfo2s) {
                    // The first matching row wins, and a null portrait becomes a null Uri. If
                    // there are no rows or no match, the result stays null.
                    if (userId.equals(userInfo2.getUserId())) {
                        userInfo = new UserInfo(userInfo2.getUserId(), userInfo2.getUserName(),
                                userInfo2.getPortrait() == null ? null : Uri.parse(userInfo2.getPortrait()));
                        break;
                    }
                }
            }
        }
        return userInfo;
    }
}
