/*
 * Receives AgencyFeeFragment's list response, showing failure content as a toast and passing
 * success content to parseResponse. Only page 1 is also cached under "AGENCYFEE", and both result
 * paths are skipped once isDestroyed is set.
 */
package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

class AgencyFeeCallback extends ResponseHandler {
	final AgencyFeeFragment fragment;

	AgencyFeeCallback(final AgencyFeeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		// There is no isDestroyed check here, so the list's refresh state is ended on every
		// finish.
		fragment.listView.setRefreshSuccess("");
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		if (!fragment.isDestroyed) {
			AbToastUtil.showToast(fragment.getActivity(), content);
		}
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		if (!fragment.isDestroyed) {
			if (fragment.pageIndex == 1) {
				PrefsHelper.putJsonCache(fragment.getActivity(), "AGENCYFEE",
						content);
			}
			fragment.parseResponse(content);
		}
	}
}
