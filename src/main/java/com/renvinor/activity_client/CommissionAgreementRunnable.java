/*
 * Run on the UI thread by DelayedAgreementTask, it opens SignAgreementActivity from the task's
 * activity and finishes that activity.
 */
package com.renvinor.activity_client;

import android.content.Intent;

class CommissionAgreementRunnable implements Runnable {

	final DelayedAgreementTask task;

	CommissionAgreementRunnable(DelayedAgreementTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent intent = new Intent(task.activity, SignAgreementActivity.class);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
