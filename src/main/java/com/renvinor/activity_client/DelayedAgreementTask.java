/*
 * Timer task that fires on the timer's own thread. It hands the move to the agreement screen to
 * the UI thread and then purges and cancels the activity's timer, so the timer runs nothing
 * further.
 */
package com.renvinor.activity_client;

import java.util.TimerTask;

class DelayedAgreementTask extends TimerTask {

	final CommissionActivity activity;

	DelayedAgreementTask(CommissionActivity activity) {
		this.activity = activity;
	}

	/**
	 * 系统规定不能在子线程更新UI,所以用runOnUIThread
	 */
	@Override
	public void run() {
		activity.runOnUiThread(new CommissionAgreementRunnable(this));
		activity.timer.purge();
		activity.timer.cancel();
	}
}
