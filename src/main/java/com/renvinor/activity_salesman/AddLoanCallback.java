package com.renvinor.activity_salesman;

/**
 * Only the two-argument a passes the body on to AddLoanActivity.showAddResult; the other overrides
 * do nothing.
 */
class AddLoanCallback extends com.ab.c.j {
	final AddLoanActivity activity;

	AddLoanCallback(AddLoanActivity activity) {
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
		activity.showAddResult(content);
	}
	
}
