/*
 * Relays the lower-level loan request to LoanListAdapter: a loading view shows on start, its
 * dialog is removed on finish, and a successful body goes to showLoanList for the list view given
 * at construction.
 */
package com.renvinor.adapter2;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.view.MyListView;

class LoanPushCallback extends ResponseHandler {
	final LoanListAdapter adapter;
	private final MyListView listView;

	LoanPushCallback(LoanListAdapter adapter,
			MyListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		// 显示公司下级贷款单列表
		adapter.showLoanList(response, listView);
	}
	
	@Override
	public void onFailure(int statusCode, String response, Throwable error) {
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(adapter.context);
	}
	
	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(adapter.context);
	}
}
