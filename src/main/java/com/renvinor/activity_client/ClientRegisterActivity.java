/*
 * Quick client sign-up by phone number and SMS code. Asking for a code first checks the phone with
 * the server, and pressing next hands the code to the SMS library, whose result arrives at the
 * SmsEventHandler registered in onCreate. After verification, submitRegister signs the client in
 * with any promoter data, and navigateNext picks the next screen. The package-visible fields are
 * shared with those helper classes, and onCreate also starts the deep link SDK with a callback
 * bound to this screen.
 */
package com.renvinor.activity_client;

import android.content.Intent;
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
import com.renvinor.model.ServiceBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.PrefsHelper;

import java.util.List;

/**
 * 客户快速注册：手机号和短信验证码
 */
public class ClientRegisterActivity extends AbActivity implements View.OnClickListener {
	private String checkPhoneUrl = "https://api.loanapp.example/KKUser/CheckPhone";
	private String clientLoginUrl = "https://api.loanapp.example/KKUser/ClientLogin";
	private String promotionStatUrl = "https://api.loanapp.example/KKUser/PromotionStatistics";

	AbActivity activity;
	EditText phoneEdit;
	private EditText codeEdit;
	TextView getAuthCodeView;
	ClientRegisterHandler handler;
	private EventHandler eventHandler;
	/**
	 * Runs 60 000 ms in 1 000 ms ticks, so 60 ticks before it finishes.
	 */
	CodeResendTimer countDownTimer;
	/** 推广的业务员，来自安装链接 */
	String promoterId;
	String promoterName;
	/**
	 * Must hold at least one entry before navigateNext runs with a promoter set, since its first
	 * element is read without a check.
	 */
	List<ServiceBean> downloaders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_register);
		activity = this;
		((TextView) findViewById(R.id.title)).setText("客户注册");
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.code);
		getAuthCodeView = (TextView) findViewById(R.id.get_code);
		findViewById(R.id.goback).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);

		handler = new ClientRegisterHandler(this);
		countDownTimer = new CodeResendTimer(this, 60000, 1000);
		eventHandler = new SmsEventHandler(this);
		// Paired with unregisterEventHandler in onDestroy, so the handler is registered only while
		// this screen exists.
		SMSSDK.registerEventHandler(eventHandler);
		com.quanerel.DeepLinkSdk.init(this, "851", new PromoterInstallCallback(this));
	}

	@Override
	public void onClick(View view) {
		// Read once for both buttons, with surrounding spaces dropped before the empty check.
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
				CommonUtil.showLoadingView(this);
				AbRequestParams params = new AbRequestParams();
				params.put("Mobile", phone);
				params.put("UserType", 2); // only a salesman's phone is refused; a returning client signs in again
				HttpHelper.sendRequest(this, checkPhoneUrl, params, new PhoneCheckCallback(this));
			}
			break;
		case R.id.next_btn:
			if (TextUtils.isEmpty(phone)) {
				AbToastUtil.showToast(this, "请输入手机号");
			} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				AbToastUtil.showToast(this, "请输入验证码");
			} else {
				CommonUtil.showLoadingView(this);
				// Uses country code 86; the outcome arrives later through the registered SMS event
				// handler, not as a return value.
				SMSSDK.submitVerificationCode("86", phone, codeEdit.getText().toString().trim());
			}
			break;
		}
	}

	/** 验证码通过后注册并登录 */
	void submitRegister() {
		AbRequestParams params = new AbRequestParams();
		params.put("Mobile", phoneEdit.getText().toString().trim());
		// Stays null unless it was set elsewhere before this call, and is sent as it is.
		params.put("PromoterId", promoterId);
		params.put("PromoterName", promoterName);
		params.put("version", CommonUtil.getVersionName(this));
		HttpHelper.sendRequest(this, clientLoginUrl, params, new UserLoginCallback(this));
	}

	/**
	 * 导航至下一个页面：有推广人时统计推广并直接进入信贷超市
	 */
	final void navigateNext() {
		Intent intent = new Intent();
		// The client goes to service selection only when both promoter fields are empty; either
		// one alone is enough for the promoted path.
		if (TextUtils.isEmpty(promoterId) && TextUtils.isEmpty(promoterName)) {
			intent.setClass(this, SelectServiceActivity.class);
		} else {
			AbRequestParams requestParams = CommonUtil.buildUserParams(this);
			requestParams.put("PromoterId", promoterId);
			requestParams.put("PromoterName", promoterName);
			requestParams.put("DownLoaderId", downloaders.get(0).getUserId() + "");
			requestParams.put("DownloaderName", downloaders.get(0).getNickName());
			// No response handler is passed, and navigation does not depend on the reply.
			HttpHelper.sendRequest(this, promotionStatUrl, requestParams);
			intent.setClass(this, FindMoneyActivity.class);
			intent.putExtra("SalesManId", promoterId);
			intent.putExtra("SalesManName", promoterName);
		}
		// Cleared on both paths before this screen closes.
		PrefsHelper.putFlag(this, "ISFIRST", false);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		SMSSDK.unregisterEventHandler(eventHandler);
		countDownTimer.cancel();
		super.onDestroy();
	}
}
