package com.renvinor.activity_salesman;

import com.ab.c.j;
import com.ab.f.e_2;
import com.ab.f.l;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.PrefsHelper;

class NewStoreResponseHandler extends j {

	final NewStoreActivity activity;

	/**
	 * Request key, compared with activity.shopInfoUrl to decide whether the body is cached.
	 */
	private final String key;

	NewStoreResponseHandler(NewStoreActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void b() {
		CommonUtil.showLoadingView(activity.activity);

	}

	@Override
	public void c() {
		e_2.a(activity.activity);

	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		l.a(activity.activity, content);

	}

	@Override
	public void a(int statusCode, String content) {
		// The cache is written before handleResponse runs, and only for the shop info request of
		// the user's own store, which the "我" screen shows as the user's; nothing else is cached.
		if (key.equals(activity.shopInfoUrl) && activity.shopId.equals(CommonUtil.getUserId(activity.activity))) {
			PrefsHelper.putJsonCache(activity.activity, "NEWSTORE", content);
		}
		activity.handleResponse(content, key);
	}

}
