/*
 * Member center screen that only navigates. Its back button and back key close it, and the
 * right-hand tag opens OpenVipActivity on top of it with a slide-in animation.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class VipCenterActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView rightTagView;
	private String openVipUrl = "https://api.shop.example/KKUser/OpenVIP";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_vip_center);
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		rightTagView = (TextView) this.findViewById(R.id.right_tag);
	}

	private void initListeners() {
		titleView.setText("");
		rightTagView.setText("");
		backButton.setOnClickListener(this);
		// Both listeners share onClick, which routes by view id.
		rightTagView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
				break;

			case R.id.right_tag:
				// This screen stays on the stack, so leaving OpenVipActivity returns here.
				this.startActivity(new Intent(this, OpenVipActivity.class));
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				break;
		}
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
