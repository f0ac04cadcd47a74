/*
 * Shows fixed help text under a fixed title. The only listener is on goback, so any click reaching
 * onClick closes the screen with the out_lift exit animation.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 帮助与反馈
 */
public class HelpActivity extends AbActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_help);
		((TextView) findViewById(R.id.title)).setText("帮助与反馈");
		((TextView) findViewById(R.id.content)).setText("在“找钱”中选择服务并填写需求，业务员会在消息中与您联系。\n"
				+ "如对业务员的服务有意见，请在其微店中点击“投诉”。");
		findViewById(R.id.goback).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
		// 0 means no enter animation for the screen being returned to.
		overridePendingTransition(0, R.anim.out_lift);
	}
}
