/*
 * Shows the share-and-cut-price layout and starts a ShareCutPriceCountDownTimer on creation. The
 * timer is built with the activity itself for a 10-second span (10*1000 ms) with a 1 ms tick.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 分享砍价页
 * 
 */
public class ShareCutPriceActivity extends AbActivity {

	TextView timeView;
	private CountDownTimer countDownTimer = new ShareCutPriceCountDownTimer(this, 10*1000L, 1L);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_share_cut_price);

		initViews();
		startCountDown();
	}
	private void initViews() {
		timeView = (TextView) this.findViewById(R.id.time);
		
	}
	
	private void startCountDown() {
		countDownTimer.start();
	}
}
