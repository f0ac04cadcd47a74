/*
 * Receives the outcome of RongIM.connect for a ConversationActivity. A rejected token shows a
 * toast through the activity's expiredHandler, opens LoginActivity and finishes the chat screen.
 * Errors are only logged. Success is passed to onConnectSuccess, which has an empty body.
 */
package com.renvinor.rongyun;

import android.content.Intent;
import android.util.Log;

import com.renvinor.R;
import com.renvinor.myactivity.LoginActivity;
import com.renvinor.util.LogUtil;

import io.rong.imlib.RongIMClient;

 class TokenConnectCallback extends RongIMClient.ConnectCallback {
    final ConversationActivity activity;

    TokenConnectCallback(ConversationActivity conversationActivity) {
        activity = conversationActivity;
    }

    @Override
    public void onTokenIncorrect() {

        LogUtil.info("token过期");
        // The message code 0 carries no meaning, because the handler shows the same toast for any
        // message.
        activity.expiredHandler.sendEmptyMessage(0);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }

    @Override
    public void onSuccess(String userid) {
        onConnectSuccess(userid);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);

    }

    public void onConnectSuccess(String userId) {


    }

}
