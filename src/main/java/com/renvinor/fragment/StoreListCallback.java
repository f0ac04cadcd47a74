/*
 * Receives StoreListFragment's list response, showing failure content as a toast and passing
 * success content to parseList. Only page 1 is also cached under "MARKET", and both result paths
 * are skipped once destroyed is set.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

class StoreListCallback extends ResponseHandler {
	final StoreListFragment fragment;

	StoreListCallback(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// There is no destroyed check here, so the list's refresh state is ended on every finish.
		fragment.listView.setRefreshSuccess("");
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		if (!fragment.destroyed)
			AbToastUtil.showToast(fragment.getActivity(), content);
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		if (!fragment.destroyed) {
			if (fragment.pageIndex == 1)
				PrefsHelper.putJsonCache(fragment.getActivity(), "MARKET",
						content);
			fragment.parseList(content);
		}
	}
}
