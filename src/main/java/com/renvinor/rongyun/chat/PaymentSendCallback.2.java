package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Logs the outcome of one PaymentMsg send under the ExtendProvider tag; failures are only logged,
 * never retried.
 */
class PaymentSendCallback extends RongIMClient.SendMessageCallback {

	final PaymentExtendProvider.PaymentSendTask task;

	PaymentSendCallback(PaymentExtendProvider.PaymentSendTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object o) {	
		// The cast assumes the SDK passes the message id as an Integer.
		logSuccess((Integer) o);
	}

	@Override
	public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
		Log.d("ExtendProvider", "onError--" + errorCode);
	}

	public void logSuccess(Integer messageId) {
		Log.d("ExtendProvider", "onSuccess--" + messageId);
	}
}
