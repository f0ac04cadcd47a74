/*
 * Handles the IM connection result for SalesmanMainActivity. A bad token is treated as an expired
 * login: the activity's handler is sent message 0, LoginActivity is started, and the current
 * activity is finished with a slide transition. Success follows the client path, setting up input
 * providers and a pass-through send listener, and other errors are only logged.
 */
package com.renvinor;

import android.content.Intent;
import android.util.Log;

import com.renvinor.util.LogUtil;
import com.renvinor.myactivity.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class SalesmanConnectCallback extends RongIMClient.ConnectCallback {
    final SalesmanMainActivity activity;

    SalesmanConnectCallback(SalesmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {
        LogUtil.info("token过期");
        activity.handler.sendEmptyMessage(0);
        Intent intent = new Intent(activity,
                LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_lift);
    }

    @Override
    public void onSuccess(String userid) {
        onConnected(userid);
    }

    public void onConnected(String userid) {
        activity.initInputProviders();
        if (RongIM.getInstance() != null)
            RongIM.getInstance().setSendMessageListener(new SalesmanSendMessageListener(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }
}
