// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk.app, an outside billing service): answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: true makes the next payment (only that one) answer paid. */
	public static void setNextPaidForTest(boolean value) {
		paid = value;
	}

	/** Answers in the SDK's result form; resultStatus 6001 (cancelled by the user) unless a test set paid. */
	public String pay(String orderInfo, boolean showLoading) {
		// Answers at once, unlike the Alipay SDK, which runs a real payment.
		if (paid) {
			paid = false;
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
