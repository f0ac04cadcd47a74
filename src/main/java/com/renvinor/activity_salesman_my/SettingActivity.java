/*
 * Settings screen with two toggles, each given its own listener object built with this activity,
 * and a row that opens AlterPasswordActivity. The back button and back key close it with the
 * out_lift exit animation.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.myactivity.AlterPasswordActivity;

public class SettingActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private ToggleButton positionToggle;
	private ToggleButton hintToggle;
	private LinearLayout alterPwdLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_setting);
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		positionToggle = (ToggleButton) this.findViewById(R.id.mTogBtn_position);
		hintToggle = (ToggleButton) this.findViewById(R.id.mTogBtn_hint);
		alterPwdLayout = (LinearLayout) this.findViewById(R.id.alter_pwd);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		alterPwdLayout.setOnClickListener(this);
		titleView.setText("");
		// This class sets no checked state on the toggles, so each starts as the layout defines it
		// before its listener reacts to changes.
		positionToggle.setOnCheckedChangeListener(new SettingPositionToggleListener(this));
		hintToggle.setOnCheckedChangeListener(new SettingHintToggleListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
				break;
			case R.id.alter_pwd:
				// This screen is not finished here, so leaving the password screen comes back to
				// the settings.
				this.startActivity(new Intent(this, AlterPasswordActivity.class));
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
