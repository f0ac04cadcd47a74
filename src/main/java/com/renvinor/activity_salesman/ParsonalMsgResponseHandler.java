package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.renvinor.util.PrefsHelper;

class ParsonalMsgResponseHandler extends j {
	final ParsonalMsgActivity activity;
	private final String key;

	ParsonalMsgResponseHandler(ParsonalMsgActivity activity, String key) {
		this.activity = activity;
		this.key = key;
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
		// handleResponse runs before the cache write, the reverse of NewStoreResponseHandler; only
		// the infoUrl response is cached under USERINFO.
		activity.handleResponse(content, key);
		if (key.equals(activity.infoUrl)) {
			PrefsHelper.putJsonCache(activity, "USERINFO", content);
		}
	}
}
