/*
 * Confirmation screen shown after a withdrawal request succeeds. initViews reads the ZFB account
 * and the Num and Fee strings from the intent and binds the views; initData then shows them, with
 * the amount and fee after a ￥ sign. The back button, the complete button and the hardware back
 * key all close the screen with the out_lift exit animation.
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

public class CashoutSuccessActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView titleView;
	private TextView zfbView;
	private TextView numView;
	private TextView feeView;

	private Button completeButton;
	
	private String zfbAccount;
	private String num;
	private String fee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_cashout_success);

		// initViews must run before initData, which uses the views and values it sets.
		initViews();
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		Intent intent = this.getIntent();
		if(intent!=null){

			zfbAccount = intent.getStringExtra("ZFB");
			num = intent.getStringExtra("Num");
			// Fee arrives already formatted by CashoutActivity, so it is shown exactly as given.
			fee = intent.getStringExtra("Fee");

			// 绑定布局中的主要控件
			zfbView = (TextView) findViewById(R.id.zfb);
			numView = (TextView) findViewById(R.id.num);
			feeView = (TextView) findViewById(R.id.fee);
			completeButton = (Button) findViewById(R.id.complete);
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
		}
	}
	
	private void initData() {
		backButton.setOnClickListener(this);
		titleView.setText("申请提现成功");
		zfbView.setText(zfbAccount);
		numView.setText("￥" + num);
		feeView.setText("￥" + fee);
		completeButton.setOnClickListener(this);
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View view) {
		// The back and complete buttons share this listener, so either one only closes the screen.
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
