/*
 * Runs once on the timer's own thread and hands navigation to the UI thread. It then stops the
 * timer so that no further tasks run.
 */
package com.renvinor.myactivity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final StartActivity activity;

	SplashTimerTask(StartActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.runOnUiThread(new NavigateToSelectRunnable(this));
		this.activity.timer.purge();
		this.activity.timer.cancel();
	}
}
