/*
 * Static loan progress screen whose only actions close it with the slide-out animation.
 */
package com.renvinor.activity_client;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 贷款进度
 */
public class BeginLoanActivity extends AbActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_begin_loan);
		ImageButton goBack = (ImageButton) findViewById(R.id.goback);
		goBack.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("查看进度");
	}

	@Override
	public void onClick(View v) {
		// Registered only on the back button, so any click here means leaving.
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen the same way as the on-screen button, with the
		// same exit animation; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
