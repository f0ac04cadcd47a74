/*
 * Click listener that finishes the given CommissionActivity whenever its view is tapped.
 */
package com.renvinor.activity_client;

import android.view.View;

class CommissionBackListener implements View.OnClickListener {

	final CommissionActivity activity;

	CommissionBackListener(CommissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
