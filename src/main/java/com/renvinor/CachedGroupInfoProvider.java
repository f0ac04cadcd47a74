package com.renvinor;

import android.net.Uri;

import com.renvinor.database.UserInfos;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.List;

class CachedGroupInfoProvider implements RongIM.GroupInfoProvider {
    final MyApplication application;

    CachedGroupInfoProvider(MyApplication application) {
        this.application = application;
    }

    /**
     * groupId must not be null. Group ids are matched against stored user rows, and the first match
     * becomes the group. No match returns null.
     */
    @Override
    public Group getGroupInfo(String groupId) {
        List<UserInfos> userInfos = application.userInfoDbManager.getUserInfos();
        if (userInfos != null && !userInfos.isEmpty())
            for (UserInfos userInfo : userInfos) {
                if (groupId.equals(userInfo.getUserId())) {
                    // A null portrait path maps to a null Uri.
                    return new Group(userInfo.getUserId(), userInfo.getUserName(),
                            userInfo.getPortrait() == null ? null : Uri.parse(userInfo.getPortrait()));
                }
            }

        return null;
    }
}
