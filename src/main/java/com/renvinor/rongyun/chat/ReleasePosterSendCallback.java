/*
 * Reports the result of a poster send only to the debug log under the "ExtendProvider" tag,
 * logging the message id on success or the error code on failure, without retry or any notice to
 * the user.
 */
package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class ReleasePosterSendCallback extends RongIMClient.SendMessageCallback {

	final ReleasePosterExtendProvider.ReleasePosterSendTask task;

	ReleasePosterSendCallback(ReleasePosterExtendProvider.ReleasePosterSendTask task) {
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
