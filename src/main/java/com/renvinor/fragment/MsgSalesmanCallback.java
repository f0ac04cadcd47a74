/*
 * Passes MsgSalesmanFragment's raw response body to the fragment without checking whether the
 * fragment is still alive. No loading view, toast or cache is involved, so a failed request leaves
 * no visible trace.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;

/**
 * Only onSuccess forwards content to parseActivityInfo. The other overrides do nothing.
 */
class MsgSalesmanCallback extends ResponseHandler {
	final MsgSalesmanFragment fragment;

	MsgSalesmanCallback(final MsgSalesmanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		fragment.parseActivityInfo(content);
	}

}
