/*
 * Reads the role chosen in SelectActivity, checks the phone and password fields, and posts them
 * with the password hashed and the app version attached; LoginResponseHandler receives the answer.
 * Register opens a client or salesman sign-up depending on the same role. The package-level
 * helpers save the user's two city groups locally and start the friend sync.
 */
package com.renvinor.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.activity_client.ClientRegisterActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.dict.Affiliation;
import com.renvinor.dict.BrokerType;
import com.renvinor.model.ServiceBean;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.Md5Util;
import com.renvinor.util.PrefsHelper;

import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends AbActivity implements View.OnClickListener {
	private String loginUrl = "https://api.loanapp.example/KKUser/Login";

	private EditText phoneEdit;
	private EditText passwordEdit;
	List<ServiceBean> accounts;
	int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_login);
		// SELECT_TYPE is 1 for a client and 2 for a salesman; any value other than 1 shows the
		// salesman title and opens salesman registration.
		userType = PrefsHelper.getKeyInt(this, "SELECT_TYPE");
		((TextView) findViewById(R.id.title)).setText(userType == 1 ? "客户登录" : "业务员登录");
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		findViewById(R.id.goback).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.register:
			// 客户用短信验证码快速注册，业务员注册后还要填写资料
			startActivity(new Intent(this, userType == 1 ? ClientRegisterActivity.class : RegisterActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.login_btn:
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Phone is checked before password, so with both fields empty only the phone prompt
			// appears.
			if (TextUtils.isEmpty(phone)) {
				AbToastUtil.showToast(this, "请输入手机号");
			} else if (TextUtils.isEmpty(password)) {
				AbToastUtil.showToast(this, "请输入密码");
			} else {
				AbRequestParams params = new AbRequestParams();
				params.put("Mobile", phone);
				// The trimmed text is hashed, so leading or trailing spaces typed into the
				// password never reach the server.
				params.put("Password", Md5Util.md5(password));
				params.put("UserType", userType);
				params.put("version", CommonUtil.getVersionName(this));
				HttpHelper.sendRequest(this, loginUrl, params, new LoginResponseHandler(this));
			}
			break;
		}
	}

	/** 业务群（10001），与 MyClanActivity 建群时的保存相同 */
	void setProfessionGroup(int grade) {
		// The group id is the cached CityGroup followed by the grade, and the name is the cached
		// city followed by the BrokerType label. With CityGroup "X" and grade 3 the id is "X3".
		UserInfoDbManager.getInstance().saveUserInfo(new UserInfos(10001L, PrefsHelper.getJsonCache(this, "CityGroup") + grade,
				PrefsHelper.getJsonCache(this, "city") + BrokerType.labelFromCode(grade), "https://pic.app.example/Business/" + grade + ".png", "3", ""));
	}

	/** 专属群（10002） */
	void setUniqueGroup(int grade) {
		// The "U" keeps the two group ids apart for the same grade: CityGroup "X" with grade 3
		// gives "XU3" here against "X3" in setProfessionGroup.
		UserInfoDbManager.getInstance().saveUserInfo(new UserInfos(10002L, PrefsHelper.getJsonCache(this, "CityGroup") + "U" + grade,
				PrefsHelper.getJsonCache(this, "city") + Affiliation.labelFromCode(grade), "https://pic.app.example/Unique/" + grade + ".png", "3", ""));
	}

	/** 登录成功后同步好友和群组 */
	void onLoginSuccess() {
		startService(new Intent(this, GetFriendService.class));
	}
}
