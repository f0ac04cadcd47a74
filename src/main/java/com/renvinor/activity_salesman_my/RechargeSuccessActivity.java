/*
 * Shows the recharged amount passed in the Num extra. The complete button, the back button and the
 * back key all close it with the same out_lift exit animation.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class RechargeSuccessActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView numView;
	private Button completeButton;

	private String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_recharge_success);
		initViews();
		bindListeners();
	}

	private void initViews() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		amount = intent.getStringExtra("Num");

		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		numView = (TextView) this.findViewById(R.id.num);
		completeButton = (Button) this.findViewById(R.id.complete);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("");
		completeButton.setOnClickListener(this);
		numView.setText("" + amount);
	}

	@Override
	public void onClick(View v) {
		// No view id is checked, so a click on either registered view, back or complete, closes
		// the screen.
		this.finish();
		this.overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
