/*
 * Checks the withdrawal amount after every edit by comparing the typed integer with the activity's
 * balance. It then sets the balance line's text and colour, and makes the submit button focusable
 * only when the field is non-empty and the amount is within the balance.
 */
package com.renvinor.activity_salesman_my;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 提现金额编辑框的监听器。
 * 
 */
class CashoutAmountWatcher implements TextWatcher {

	/**
	 * The watcher reads and writes the activity's views and balance directly, not the Editable it
	 * is handed.
	 */
	final CashoutActivity activity;

	CashoutAmountWatcher(CashoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only amounts strictly greater than the balance are rejected: with balance 100, typing
		// 150 shows the red message, while typing 100 keeps the grey balance line and makes the
		// button focusable.
		if (TextUtils.isEmpty(activity.moneyInput.getText().toString())) {
			activity.balanceView.setText("当前账户余额￥" + activity.balance);
			activity.balanceView.setTextColor(Color.GRAY);
			// 提交按钮
			activity.cashoutButton.setFocusable(false);
		} else if (Integer.valueOf(activity.moneyInput.getText().toString()) > activity.balance) {
			activity.balanceView.setText("输入金额超出最大金额");
			activity.balanceView.setTextColor(Color.RED);
			// 提交按钮
			activity.cashoutButton.setFocusable(false);
		} else {
			activity.balanceView.setText("当前账户余额￥" + activity.balance);
			activity.balanceView.setTextColor(Color.GRAY);
			// 提交按钮
			activity.cashoutButton.setFocusable(true);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
