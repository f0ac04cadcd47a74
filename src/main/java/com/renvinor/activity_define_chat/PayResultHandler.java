/*
 * Turns the raw result string of a pay call into a toast. For a message with what 1, the string is
 * parsed into a status, and only status "9000" also calls requestPay on the activity.
 */
package com.renvinor.activity_define_chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvinor.pay.PayResult;

class PayResultHandler extends Handler {

	PayResultHandler (NextPayACtivity activity) {
		this.activity = activity;
	}

	final NextPayACtivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must hold a String, or this cast throws; a null result reaches PayResult
			// unchanged.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity.activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.requestPay();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}


}
