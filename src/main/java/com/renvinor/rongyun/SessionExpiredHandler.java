package com.renvinor.rongyun;

import android.os.Handler;
import android.os.Message;

import com.ab.f.l;

 class SessionExpiredHandler extends Handler {
    final ConversationActivity activity;

    SessionExpiredHandler(ConversationActivity conversationActivity) {
        activity = conversationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        l.a(activity, "帐号已过期请重新登录");
    }
}
