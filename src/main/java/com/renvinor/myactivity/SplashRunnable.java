/*
 * Timer task that fires once after the splash delay: it queues the start routing on the UI thread,
 * then stops the activity's timer.
 */
package com.renvinor.myactivity;

/**
 * The splash task that routes on the saved state (StartRouteRunnable).
 */
class SplashRunnable extends SplashTimerTask {

	SplashRunnable(StartActivity activity) {
		super(activity);
	}

	public void run() {
		this.activity.runOnUiThread(new StartRouteRunnable(this));
		this.activity.timer.purge();
		this.activity.timer.cancel();
	}
}
