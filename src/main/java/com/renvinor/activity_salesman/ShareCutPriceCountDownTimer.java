/*
 * Counts down for the share screen, keeping the time view unclickable on each tick and showing the
 * time left; finishing changes nothing.
 */
package com.renvinor.activity_salesman;

import android.os.CountDownTimer;

class ShareCutPriceCountDownTimer extends CountDownTimer {

	final ShareCutPriceActivity activity;

	ShareCutPriceCountDownTimer(ShareCutPriceActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.timeView.setClickable(false);
		// The raw millisecond count is shown, so 59 seconds left appears as 59000.
		activity.timeView.setText(millisUntilFinished + "");
	}

	@Override
	public void onFinish() {
	}
}
