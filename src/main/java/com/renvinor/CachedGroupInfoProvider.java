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
     * s must not be null. Group ids are matched against stored user rows, and the first match
     * becomes the group. No match returns null.
     */
    @Override
    public Group getGroupInfo(String s) {
        List<UserInfos> userInfos = application.appInitializer.getUserInfos();
        if (userInfos != null && !userInfos.isEmpty())
            for (UserInfos userInfo : userInfos) {
                if (s.equals(userInfo.getUserId())) {
                    // A null portrait path maps to a null Uri.
                    return new Group(userInfo.getUserId(), userInfo.getUserName(),
                            userInfo.getPortrait() == null ? null : Uri.parse(userInfo.getPortrait()));
                }
            }

        return null;
    }
}
