/*
 * Runs on the UI thread, posted by SplashTimerTask, and opens SelectActivity, then finishes the
 * splash activity so Back does not return to it.
 */
package com.renvinor.myactivity;

import android.content.Intent;

class NavigateToSelectRunnable implements Runnable {
	final SplashTimerTask task;

	NavigateToSelectRunnable(SplashTimerTask task) {
		this.task = task;
	}

	public void run() {
		Intent intent = new Intent(this.task.activity,SelectActivity.class);
		this.task.activity.startActivity(intent);
		this.task.activity.finish();
	}
}
