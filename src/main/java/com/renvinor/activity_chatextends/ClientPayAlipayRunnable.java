/*
 * Runs the Alipay PayTask for one order string on the thread that executes this runnable. pay
 * blocks until the payment flow returns, and then the raw result string is posted to the
 * activity's payHandler as what = 1.
 */
package com.renvinor.activity_chatextends;

import android.os.Message;
import com.alipay.sdk.app.PayTask;

class ClientPayAlipayRunnable implements Runnable {
    final ClientPayActivity activity;
    private final String payInfo;

    ClientPayAlipayRunnable( ClientPayActivity activity,  String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
         PayTask alipay = new PayTask(activity.context);
         String result = alipay.pay(this.payInfo, true);
         Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
