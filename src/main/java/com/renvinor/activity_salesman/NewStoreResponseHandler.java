package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.PrefsHelper;

class NewStoreResponseHandler extends ResponseHandler {

	final NewStoreActivity activity;

	/**
	 * Request key, compared with activity.shopInfoUrl to decide whether the body is cached.
	 */
	private final String key;

	NewStoreResponseHandler(NewStoreActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void onStart() {
		CommonUtil.showLoadingView(activity.activity);

	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(activity.activity);

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		AbToastUtil.showToast(activity.activity, content);

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The cache is written before handleResponse runs, and only for the shop info request of
		// the user's own store, which the "我" screen shows as the user's; nothing else is cached.
		if (key.equals(activity.shopInfoUrl) && activity.shopId.equals(CommonUtil.getUserId(activity.activity))) {
			PrefsHelper.putJsonCache(activity.activity, "NEWSTORE", content);
		}
		activity.handleResponse(content, key);
	}

}
