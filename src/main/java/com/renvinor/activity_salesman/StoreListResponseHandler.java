package com.renvinor.activity_salesman;

import com.ab.c.j;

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
		// Marks the refresh done with empty text; the Throwable overload does nothing else.
		activity.zListView.setRefreshSuccess("");
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(int statusCode, String content) {
		activity.handleResponse(content);
	}
}
