/*
 * Reacts to the IM connection result for ClientMainActivity. A successful connect sets up the
 * activity's input providers and installs a send listener, while a bad token or an error is only
 * logged.
 */
package com.renvinor;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class ImConnectCallback extends RongIMClient.ConnectCallback {
    final ClientMainActivity activity;

    ImConnectCallback(ClientMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "--onTokenIncorrect");
    }

    @Override
    public void onSuccess(String userid) {
        onConnected(userid);
    }

    public void onConnected(String userid) {
        activity.initInputProviders();
        // The send listener is skipped when RongIM has no instance yet.
        if (RongIM.getInstance() != null)
            RongIM.getInstance().setSendMessageListener(new ImSendMessageListener(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }
}
