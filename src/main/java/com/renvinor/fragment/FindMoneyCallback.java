/*
 * Shows a loading view while FindMoneyFragment's request runs and removes the dialog in onFinish.
 * Successful content goes to handleResult.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class FindMoneyCallback extends ResponseHandler {
	final FindMoneyFragment fragment;

	FindMoneyCallback(final FindMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(fragment.getActivity());
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(fragment.getActivity());
	}

	/**
	 * A failure shows nothing to the user; there is no toast and nothing is passed to the
	 * fragment.
	 */
	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		// There is no destroyed check, so handleResult runs even if the fragment has gone.
		fragment.handleResult(content);
	}

}
