/*
 * Copies the promoter's UserId and NickName from the SDK's install parameters into two fields of
 * ClientRegisterActivity.
 */
package com.renvinor.activity_client;

import com.renvinor.util.LogUtil;

import java.util.Map;

class PromoterInstallCallback implements com.quanerel.sdk.listener.InitCallback {

	final ClientRegisterActivity activity;

	PromoterInstallCallback(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInstall(Map<String, String> params) {
		LogUtil.info("在这里2");
		// A null or empty map leaves both fields as they were. A map that lacks one of the keys
		// sets that field to null.
		if (params == null || params.isEmpty())
			return;
		activity.promoterId = params.get("UserId");
		activity.promoterName = params.get("NickName");
	}
}
