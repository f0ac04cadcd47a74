/*
 * Reports the result of a push-client send only to the debug log under the "ExtendProvider" tag,
 * logging the message id on success or the error code on failure, with no retry and nothing shown
 * to the user.
 */
package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class PushClientSendCallback extends RongIMClient.SendMessageCallback {

	final PushClientExtendProvider.PushClientSendTask task;

	PushClientSendCallback(PushClientExtendProvider.PushClientSendTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Integer messageId) {
		logSuccess(messageId);
	}

	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
		Log.d("ExtendProvider", "onError--" + errorCode);
	}

	public void logSuccess(Integer messageId) {
		Log.d("ExtendProvider", "onSuccess--" + messageId);
	}
}
