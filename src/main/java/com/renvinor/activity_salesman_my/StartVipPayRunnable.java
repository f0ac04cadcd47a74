/*
 * Runs the Alipay payment for a VIP order and posts the returned result string to
 * StartVipActivity's handler, where StartVipHandler reads it.
 */
package com.renvinor.activity_salesman_my;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class StartVipPayRunnable implements Runnable {
    final StartVipActivity activity;
    private final String orderInfo;

    StartVipPayRunnable(StartVipActivity startVipActivity, String paramString) {
        this.activity = startVipActivity;
        this.orderInfo = paramString;
    }

    public void run() {
        // PayTask.pay returns only when the payment flow ends; the result goes through the handler
        // so the toasts run on the handler's thread.
        String str = new PayTask(this.activity.activity).pay(this.orderInfo, true);
        Message localMessage = new Message();
        // Must stay 1 to match the case in StartVipHandler.
        localMessage.what = 1;
        localMessage.obj = str;
        this.activity.handler.sendMessage(localMessage);
    }
}
