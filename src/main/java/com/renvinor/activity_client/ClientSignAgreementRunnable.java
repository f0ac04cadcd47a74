/*
 * Opens SignAgreementActivity from the activity held by the given ActivityHolder, then finishes
 * that activity so back does not return to it.
 */
package com.renvinor.activity_client;

import android.content.Intent;

class ClientSignAgreementRunnable implements Runnable {

	final ActivityHolder holder;

	ClientSignAgreementRunnable(ActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		Intent intent = new Intent(holder.activity,
				SignAgreementActivity.class);
		holder.activity.startActivity(intent);
		holder.activity.finish();
	}
}
