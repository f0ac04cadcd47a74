/*
 * Receives the Alipay result message on the handler's thread and turns it into a toast. A
 * successful payment also calls onPaySuccess on ClientPayActivity. Only messages with what = 1 are
 * handled, with obj holding the raw result string.
 */
package com.renvinor.activity_chatextends;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvinor.pay.PayResult;

@SuppressLint("HandlerLeak")
class ClientPayMessageHandler extends Handler {
    final ClientPayActivity activity;

    ClientPayMessageHandler(ClientPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ( msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // The three branches work like this. Status "9000" shows the success toast and
                // calls onPaySuccess. "8000" only shows a toast saying the result is still being
                // confirmed. Any other status, including null (TextUtils.equals accepts it), shows
                // the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity.context, "支付成功", Toast.LENGTH_SHORT).show();
                    activity.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity.context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.context, "支付失败", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
