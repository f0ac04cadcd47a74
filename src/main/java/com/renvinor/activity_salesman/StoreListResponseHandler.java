package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.l;

class StoreListResponseHandler extends j {
	final StoreListActivity activity;

	StoreListResponseHandler(StoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
		// Marks the refresh done with empty text, after an answer or a failure.
		activity.zListView.setRefreshSuccess("");
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		// pageIndex goes back to the last page shown and the load-more ends until a refresh.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		activity.zListView.stopLoadMore();
		l.a(activity, content);
	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleResponse(content);
	}
}
