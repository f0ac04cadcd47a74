/*
 * SDK init callback for HaveSignActivity that logs every key and value of the install info map as
 * one text block.
 */
package com.renvinor.activity_salesman;

import com.renvinor.util.LogUtil;

import java.util.Map;

class HaveSignUserInfoListener implements com.quanerel.sdk.listener.InitCallback {

	final HaveSignActivity haveSignActivity;
	
	HaveSignUserInfoListener(HaveSignActivity activity) {
		haveSignActivity = activity;
	}
	
	@Override
	public void onInstall(Map<String, String> info) {
		LogUtil.info("在这里2");

		// Null or empty info returns after the first log line, so no info block is logged.
		if (info == null || info.isEmpty()) {
			return;
		}
		
		String infoText = "Get user info:\n";
		for (String key : info.keySet()) {
			infoText += key + ":" + info.get(key) + "\n";
		}

		LogUtil.info(infoText+"**");
	}
	
	}
