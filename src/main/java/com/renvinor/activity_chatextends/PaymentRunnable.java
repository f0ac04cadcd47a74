package com.renvinor.activity_chatextends;

import android.os.Message;

class PaymentRunnable implements Runnable {
    final PaymentActivity activity;
    private final String payInfo;

    PaymentRunnable(PaymentActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
         com.alipay.sdk.app.b_2 alipay = new com.alipay.sdk.app.b_2(activity.context);
        String result = alipay.a(this.payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
