/*
 * Drives the resend countdown on the registration screen's get-code view. Each tick keeps the view
 * unclickable and shows the seconds left, and finishing restores the label and makes it clickable
 * again.
 */
package com.renvinor.myactivity;

import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;

	SendCodeCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	public void onFinish() {
		this.activity.getAuthCodeView.setClickable(true);
		this.activity.getAuthCodeView.setText("获取验证码");
	}

	public void onTick(long millisUntilFinished) {
		this.activity.getAuthCodeView.setClickable(false);
		// Integer division rounds down, so 59999 ms remaining shows as 59.
		this.activity.getAuthCodeView.setText(millisUntilFinished / 1000L + "秒后可重发");
	}
}
