/*
 * Calls Alipay's PayTask.pay with the order string on whatever thread runs this runnable, and
 * blocks until it returns. The result string is then sent to activity.payHandler as what = 1, the
 * only code that handler reacts to.
 */
package com.renvinor.activity_chatextends;

import android.os.Message;
import com.alipay.sdk.app.PayTask;

class PaymentRunnable implements Runnable {
    final PaymentActivity activity;
    private final String payInfo;

    PaymentRunnable(PaymentActivity activity, String payInfo) {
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
