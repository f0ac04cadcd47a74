/*
 * A Handler that shows an account-expired toast on the ConversationActivity it was built with, for
 * any message whatever its contents. TokenConnectCallback triggers it.
 */
package com.renvinor.rongyun;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

 class SessionExpiredHandler extends Handler {
    final ConversationActivity activity;

    SessionExpiredHandler(ConversationActivity conversationActivity) {
        activity = conversationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        AbToastUtil.showToast(activity, "帐号已过期请重新登录");
    }
}
