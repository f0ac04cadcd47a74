/*
 * Shows a fixed loan-plan screen whose only actions are leaving it and opening BeginLoanActivity.
 * The on-screen back button and the hardware back key both finish with the same out_lift exit
 * animation. The schedule button pushes BeginLoanActivity with a slide-in transition and keeps
 * this screen on the stack.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 信贷方案制定
 */
public class MakePlanActivity extends AbActivity implements View.OnClickListener {
	// 返回
	private ImageButton goBack;
	// 标题
	private TextView titleTv;
	// 查看进度表
	private Button lookScheduleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_scheme_fromulate_user);
		findViews();
		setListeners();
	}

	/**
	 * 查找需要的控件实例
	 */
	private void findViews() {
		goBack = (ImageButton) findViewById(R.id.goback);
		titleTv = (TextView) findViewById(R.id.title);
		lookScheduleButton = (Button) findViewById(R.id.look_schedule);
	}

	/**
	 * 设置相应资源和监听器
	 */
	private void setListeners() {
		goBack.setOnClickListener(this);
		titleTv.setText("方案制定");
		lookScheduleButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			// An enter animation of 0 means only the exit animation plays.
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.look_schedule:
			// 查看进度
			startActivity(new Intent(MakePlanActivity.this,
					BeginLoanActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		}

	}

	/**
	 * 监听按键事件，当按后退键时，退出Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling in super does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
