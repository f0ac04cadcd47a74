package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;

class StoreListResponseHandler extends ResponseHandler {
	final StoreListActivity activity;

	StoreListResponseHandler(StoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// Marks the refresh done with empty text, after an answer or a failure.
		activity.zListView.setRefreshSuccess("");
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// pageIndex goes back to the last page shown and the load-more ends until a refresh.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		activity.zListView.stopLoadMore();
		AbToastUtil.showToast(activity, content);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.handleResponse(content);
	}
}
