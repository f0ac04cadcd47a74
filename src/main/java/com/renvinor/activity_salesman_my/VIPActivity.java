/*
 * Membership entry screen. Its pay button opens StartVipActivity and finishes this screen, so
 * leaving the payment screen does not return here. The back button and back key close it with the
 * out_lift animation.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class VIPActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Typing this as ImageView accepts the goback view whether the layout uses an ImageView or an
	 * ImageButton, since ImageButton extends ImageView.
	 */
	private ImageView backButton;
	private TextView titleView;
	private Button payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_vip);
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		payButton = (Button) this.findViewById(R.id.pay);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("");
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
				break;

			case R.id.pay:
				// The payment screen starts before finish, so the slide transition plays from this
				// screen.
				this.startActivity(new Intent(this, StartVipActivity.class));
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				this.finish();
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
