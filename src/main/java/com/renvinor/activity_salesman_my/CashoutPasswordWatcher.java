package com.renvinor.activity_salesman_my;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvinor.util.CommonUtil;
import com.renvinor.util.Md5Util;

/**
 * 支付密码的监听器，输入六位后发送提现请求。
 * 
 */
class CashoutPasswordWatcher implements TextWatcher {

	final CashoutActivity activity;

	CashoutPasswordWatcher(CashoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.passwordInput.getText().toString().length() == 6) {
			com.ab.c.i params = CommonUtil.buildUserParams(activity.activity);
			params.a("ZFBCount", activity.zfbAccount);
			params.a("WXCount", "");
			params.a("BankCount", "");
			params.a("WithDrawMoney", activity.moneyInput.getText().toString());
			params.a("CommissionCharge", (Integer.valueOf(activity.moneyInput.getText().toString()) * activity.rate / 100.0) + "");
			params.a("Password", Md5Util.md5(activity.passwordInput.getText().toString()));
			activity.submitWithdraw(params, activity.withdrawUrl);
		}
	}

}
