/*
 * Opens a row's nested list and requests its lower-level loans: the list is made visible at once,
 * then the row's protocol id is added to the user params and sent through
 * LoanListAdapter.sendLoanPush, whose reply fills that same list.
 */
package com.renvinor.adapter2;

import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.model2.ShopLoanItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.view.MyListView;

class ProtocolClickListener implements View.OnClickListener {
	final LoanListAdapter adapter;
	private final MyListView listView;
	private final ShopLoanItem loan;

	ProtocolClickListener(LoanListAdapter adapter,
			MyListView listView, ShopLoanItem loan) {
		this.adapter = adapter;
		this.listView = listView;
		this.loan = loan;
	}

	@Override
	public void onClick(View v) {
		listView.setVisibility(View.VISIBLE);
		AbRequestParams params = CommonUtil.buildUserParams(adapter.context);
		params.put("ProtocolId", loan.getProtocolId());
		adapter.sendLoanPush(params, adapter.shopLoanPushListUrl, listView);
	}
}
