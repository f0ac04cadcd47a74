/*
 * Closes the salesman list on a tap, with no enter animation and out_lift as the exit animation.
 */
package com.renvinor.activity_salesman;

import android.view.View;

import com.renvinor.R;

class SalesmanListBackListener implements View.OnClickListener {

	final SalesmanListActivity activity;

	SalesmanListBackListener(SalesmanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.out_lift);
	}

}
