package com.renvinor.activity_salesman;

import com.ab.c.j;

/**
 * Every callback is empty, so any response sent through this handler is discarded.
 */
class NextListResponseHandler extends j {

	final NextListActivity activity;

	NextListResponseHandler(NextListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {

	}

	@Override
	public void c() {

	}

	@Override
	public void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public void a(int statusCode, String content) {

	}

}
