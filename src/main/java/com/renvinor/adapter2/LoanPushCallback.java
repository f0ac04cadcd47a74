package com.renvinor.adapter2;

import com.renvinor.util.CommonUtil;
import com.renvinor.view.MyListView;

/**
 * Handles the response to a sub-list request for one row's list view.
 */
class LoanPushCallback extends com.ab.c.j {
	final LoanListAdapter adapter;
	private final MyListView listView;

	LoanPushCallback(LoanListAdapter adapter,
			MyListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void a(int statusCode, String response) {
		// 显示公司下级贷款单列表
		adapter.showLoanList(response, listView);
	}
	
	@Override
	public void a(int statusCode, String response, Throwable error) {
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(adapter.context);
	}
	
	@Override
	public void c() {
		com.ab.f.e_2.a(adapter.context);
	}
}
