/*
 * Countdown that makes the get-code view unclickable while a resend wait runs, showing the seconds
 * left on each tick, and makes it clickable again with its label restored when it ends.
 */
package com.renvinor.activity_client;

import android.os.CountDownTimer;

class CodeResendTimer extends CountDownTimer {

	final ClientRegisterActivity activity;

	CodeResendTimer(ClientRegisterActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getAuthCodeView.setClickable(false);
		// Integer division floors, so 4,999 ms left shows as 4.
		activity.getAuthCodeView.setText(millisUntilFinished / 1000 + "秒后可重发");
	}

	@Override
	public void onFinish() {
		activity.getAuthCodeView.setClickable(true);
		activity.getAuthCodeView.setText("获取验证码");
	}

}
