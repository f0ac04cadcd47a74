/*
 * Shows a titled screen whose back button goes to CommissionBackListener and whose delayed step
 * goes to DelayedAgreementTask, both handed this activity. onCreate starts the Timer, and
 * onDestroy must cancel it.
 */
package com.renvinor.activity_client;

import java.util.Timer;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 佣金说明，稍后自动进入签订协议
 */
public class CommissionActivity extends AbActivity {
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_commission);
		ImageButton goBack = (ImageButton) findViewById(R.id.goback);
		goBack.setOnClickListener(new CommissionBackListener(this));
		((TextView) findViewById(R.id.title)).setText("佣金说明");
		timer = new Timer();
		// The task runs once, 2000 ms later, on the Timer's own background thread rather than the
		// UI thread.
		timer.schedule(new DelayedAgreementTask(this), 2000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling discards the task if the screen closes within those two seconds.
		timer.cancel();
		super.onDestroy();
	}
}
