package com.renvinor.activity_client;

import com.renvinor.util.LogUtil;

import java.util.Map;

class ThirdPartyLoginCallback implements com.quanerel.sdk.listener.InitCallback {

	final ClientRegisterActivity activity;

	ThirdPartyLoginCallback(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInstall(Map<String, String> paramMap) {
		LogUtil.info("在这里2");
		if (paramMap == null || paramMap.isEmpty())
			return;
		activity.promoterId = paramMap.get("UserId");
		activity.promoterName = paramMap.get("NickName");
	}
}
