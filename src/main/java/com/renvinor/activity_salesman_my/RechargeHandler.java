/*
 * Takes the payment outcome that RechargeRunnable posts as message what 1 with the raw result
 * string. It reads the status through PayResult and shows a short toast for it. Only on a paid
 * status does it call requestRecharge.
 */
package com.renvinor.activity_salesman_my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvinor.pay.PayResult;

class RechargeHandler extends Handler {
    final RechargeActivity activity;

    RechargeHandler(RechargeActivity paramRechargeActivity) {
        this.activity = paramRechargeActivity;
    }

    public void handleMessage(Message paramMessage) {
        // Only what 1 is handled; any other message is dropped.
        switch (paramMessage.what) {
            case 1: {
                PayResult localPayResult = new PayResult((String) paramMessage.obj);
                localPayResult.getResult();
                String str = localPayResult.getResultStatus();
                // "9000": paid, "8000": result still being confirmed, anything else: failed
                if (TextUtils.equals(str, "9000")) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity.activity, "支付成功", 0).show();
                    // Only the "9000" branch calls requestRecharge; the "8000" and failure
                    // branches do not.
                    this.activity.requestRecharge();
                    break;
                }
                if (TextUtils.equals(str, "8000")) {
                    Toast.makeText(this.activity.activity, "支付结果确认中", 0).show();
                    break;
                }
                Toast.makeText(this.activity.activity, "支付失败", 0).show();
                break;
            }
            default:
                break;
        }
    }
}
