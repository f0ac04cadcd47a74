package com.renvinor.fragment;

import com.renvinor.util.CommonUtil;

class FindMoneyCallback extends com.ab.c.j {
	final FindMoneyFragment fragment;

	FindMoneyCallback(final FindMoneyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Shows the loading view for the owning activity before the result arrives.
	 */
	@Override
	public void b() {
		CommonUtil.showLoadingView(fragment.getActivity());
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(fragment.getActivity());
	}

	/**
	 * This override does nothing, so that path shows no message here.
	 */
	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void a(final int statusCode, final String content) {
		// handleResult gets the raw content, with no destroyed check beforehand.
		fragment.handleResult(content);
	}

}
