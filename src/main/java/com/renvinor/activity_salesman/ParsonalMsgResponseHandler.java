/*
 * Passes each successful reply, with the URL key this handler was built for, to the activity; it
 * shows no loading view and does nothing on failure.
 */
package com.renvinor.activity_salesman;

import com.ab.http.ResponseHandler;
import com.renvinor.util.PrefsHelper;

class ParsonalMsgResponseHandler extends ResponseHandler {
	final ParsonalMsgActivity activity;
	private final String key;

	ParsonalMsgResponseHandler(ParsonalMsgActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.handleResponse(content, key);
		// Only the reply to infoUrl is cached, under USERINFO, and only after the activity has
		// handled it.
		if (key.equals(activity.infoUrl)) {
			PrefsHelper.putJsonCache(activity, "USERINFO", content);
		}
	}
}
