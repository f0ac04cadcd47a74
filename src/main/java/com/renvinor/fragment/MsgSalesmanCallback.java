package com.renvinor.fragment;

/**
 * Only the two-argument a forwards content to parseActivityInfo. The other overrides do nothing.
 */
class MsgSalesmanCallback extends com.ab.c.j {
	final MsgSalesmanFragment fragment;

	MsgSalesmanCallback(final MsgSalesmanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void a(final int statusCode, final String content) {
		fragment.parseActivityInfo(content);
	}

}
