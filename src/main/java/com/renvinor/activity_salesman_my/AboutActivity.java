/*
 * About screen. onCreate sets the layout and then runs initViews before initData, because initData
 * fills the title and version views that initViews binds. The version text comes from
 * CommonUtil.getVersionName. The back button and the hardware back key both close the screen with
 * the out_lift exit animation.
 */
package com.renvinor.activity_salesman_my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;

public class AboutActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView versionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_about);
		
		initViews();
		initData();

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		versionView = (TextView) findViewById(R.id.code);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		titleView.setText("关于我们");
		backButton.setOnClickListener(this);
		versionView.setText("钱方位  版本" + CommonUtil.getVersionName(AboutActivity.this));
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, so any click here closes the
		// screen.
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}
	
	/**
	 * 回退键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
