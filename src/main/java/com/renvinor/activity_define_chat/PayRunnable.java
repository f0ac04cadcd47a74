/*
 * Runs the pay call for one order string and sends its result back as a message with what 1, the
 * case that PayResultHandler parses.
 */
package com.renvinor.activity_define_chat;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	private final String orderInfo;

	PayRunnable (NextPayACtivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	final NextPayACtivity activity;

	@Override
	public void run() {
		String result = new PayTask(activity.activity).pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	};
}
