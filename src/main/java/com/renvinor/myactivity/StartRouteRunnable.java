/*
 * Chooses the first screen after the splash. A first run goes to SelectActivity, and otherwise the
 * saved SELECT_TYPE picks the client or salesman main screen.
 */
package com.renvinor.myactivity;

import android.content.Intent;

import com.renvinor.ClientMainActivity;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.util.PrefsHelper;

class StartRouteRunnable implements Runnable {
	final SplashRunnable holder;

	StartRouteRunnable(SplashRunnable holder) {
		this.holder = holder;
	}

	public void run() {

		Intent intent = new Intent();

		// LoginResponseHandler sets ISFIRST to false after a successful login, so only later
		// starts take the stored-type route.
		if (PrefsHelper.getFlag(this.holder.activity, "ISFIRST")) {
			intent.setClass(this.holder.activity, SelectActivity.class);
		} else {
			// The values 1 and 2 map to the client and salesman screens, the same mapping
			// LoginResponseHandler uses for userType, and 0 sends the user back to selection.
			int selectType = PrefsHelper.getKeyInt(this.holder.activity, "SELECT_TYPE");
			if (selectType == 1) {
				intent.setClass(this.holder.activity, ClientMainActivity.class);
			} else if (selectType == 2) {
				intent.setClass(this.holder.activity, SalesmanMainActivity.class);
			} else if (selectType == 0) {
				intent.setClass(this.holder.activity, SelectActivity.class);
			}
		}
		this.holder.activity.startActivity(intent);
		this.holder.activity.finish();
	}
}
