/*
 * Bridges the SMS SDK's event callback to RegisterActivity: each afterEvent call becomes one
 * Message on the activity's handler, with the event in arg1, the result in arg2 and the payload in
 * obj.
 */
package com.renvinor.myactivity;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
	/**
	 * Every callback from this handler goes to this one activity's handler.
	 */
	final RegisterActivity activity;

	SmsEventHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Packs event, result and data into a Message, so the UI work happens in the activity's
	 * handler on that handler's thread.
	 */
	public void afterEvent(int event, int result, Object data) {
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		this.activity.handler.sendMessage(msg);
	}
}
