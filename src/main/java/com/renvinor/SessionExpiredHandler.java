/*
 * Handler that shows an account-expired toast on its activity for any message it receives,
 * ignoring the message's contents.
 */
package com.renvinor;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;

class SessionExpiredHandler extends Handler {

    final ClientMainActivity activity;

    SessionExpiredHandler(ClientMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AbToastUtil.showToast(activity, "帐号已过期请重新登录");

    }
}
