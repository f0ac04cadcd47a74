package com.renvinor.myactivity;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler2 extends EventHandler {
	final RegisterActivity activity;

	SmsEventHandler2(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	/**
	 * Packs event, result and data into a Message, so the UI work happens in the activity's
	 * handler on that handler's thread.
	 */
	public void afterEvent(int paramInt1, int paramInt2, Object paramObject) {
		Message localMessage = new Message();
		localMessage.arg1 = paramInt1;
		localMessage.arg2 = paramInt2;
		localMessage.obj = paramObject;
		this.activity.handler.sendMessage(localMessage);
	}
}
