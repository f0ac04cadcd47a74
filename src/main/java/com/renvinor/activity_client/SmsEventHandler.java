/*
 * Moves SMS SDK callbacks onto the activity's handler by packing event, result and data into a
 * Message, so the UI work in ClientRegisterHandler runs on that handler's thread.
 */
package com.renvinor.activity_client;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {

	final ClientRegisterActivity activity;

	SmsEventHandler(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		activity.handler.sendMessage(msg);
	}
}
