/*
 * Collects a phone number, a password and an SMS code. Tapping get_code first checks the phone
 * with the server through PhoneCheckCallback. Tapping next submits the code to SMSSDK, whose
 * answer comes back to the SmsEventHandler registered in onCreate. The handlers and the countdown
 * are created once in onCreate and released in onDestroy.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;

/**
 * 注册：手机号、密码和短信验证码，验证通过后填写基本资料
 */
public class RegisterActivity extends AbActivity implements View.OnClickListener {
	private String checkPhoneUrl = "https://api.loanapp.example/KKUser/CheckPhone";

	EditText phoneEdit;
	EditText passwordEdit;
	private EditText codeEdit;
	TextView getAuthCodeView;
	RegisterHandler handler;
	EventHandler eventHandler;
	SendCodeCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_register);
		((TextView) findViewById(R.id.title)).setText("注册");
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		codeEdit = (EditText) findViewById(R.id.code);
		getAuthCodeView = (TextView) findViewById(R.id.get_code);
		findViewById(R.id.goback).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);

		handler = new RegisterHandler(this);
		eventHandler = new SmsEventHandler(this);
		// 60000 ms in steps of 1000 ms gives 60 one-second ticks.
		countDownTimer = new SendCodeCountDownTimer(this, 60000, 1000);
		SMSSDK.registerEventHandler(eventHandler);
	}

	@Override
	public void onClick(View view) {
		// Read once before the switch, so both branches use the same trimmed phone.
		String phone = phoneEdit.getText().toString().trim();
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.get_code:
			if (TextUtils.isEmpty(phone)) {
				AbToastUtil.showToast(this, "请输入手机号");
			} else {
				// 先查询手机号是否已注册，未注册才发送验证码
				CommonUtil.showLoadingView(this);
				AbRequestParams params = new AbRequestParams();
				params.put("Mobile", phone);
				HttpHelper.sendRequest(this, checkPhoneUrl, params, new PhoneCheckCallback(this));
			}
			break;
		case R.id.next_btn:
			// Fields are checked in screen order, and only the first empty one is reported.
			if (TextUtils.isEmpty(phone)) {
				AbToastUtil.showToast(this, "请输入手机号");
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				AbToastUtil.showToast(this, "请输入密码");
			} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				AbToastUtil.showToast(this, "请输入验证码");
			} else {
				// Shown here because the verification answer arrives later through the registered
				// event handler, not from this call.
				CommonUtil.showLoadingView(this);
				SMSSDK.submitVerificationCode("86", phone, codeEdit.getText().toString().trim());
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops SMSSDK from delivering events to the closed screen, and cancel stops
		// further countdown ticks.
		SMSSDK.unregisterEventHandler(eventHandler);
		countDownTimer.cancel();
		super.onDestroy();
	}
}
