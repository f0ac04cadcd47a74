/*
 * Sends the withdrawal request once the payment password field holds exactly six characters. The
 * parameters combine the user's details, the account field, the typed amount, a computed fee and
 * the MD5 of the password, and go to the activity's submitWithdraw with its withdrawUrl.
 */
package com.renvinor.activity_salesman_my;

import android.text.Editable;
import android.text.TextWatcher;

import com.ab.http.AbRequestParams;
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
		// This runs on every edit, so each edit that leaves six characters, including a delete
		// followed by a retype, sends again.
		if (activity.passwordInput.getText().toString().length() == 6) {
			AbRequestParams params = CommonUtil.buildUserParams(activity.activity);
			params.put("ZFBCount", activity.zfbAccount);
			params.put("WXCount", "");
			params.put("BankCount", "");
			params.put("WithDrawMoney", activity.moneyInput.getText().toString());
			// The fee is amount times rate over 100.0, so amount 200 with rate 5 gives 10.0, sent
			// as text.
			params.put("CommissionCharge", (Integer.valueOf(activity.moneyInput.getText().toString()) * activity.rate / 100.0) + "");
			params.put("Password", Md5Util.md5(activity.passwordInput.getText().toString()));
			activity.submitWithdraw(params, activity.withdrawUrl);
		}
	}

}
