package com.renvinor.activity_salesman;

import com.renvinor.util.LogUtil;

/**
 * onSuccess logs the link and passes it to generateQrCode, while onFail only logs the failure.
 */
class HaveSignCallback implements com.quanerel.sdk.listener.DeepLinkListener {
	private final HaveSignActivity activity;

	HaveSignCallback(HaveSignActivity haveSignActivity) {
		activity=haveSignActivity;
	}

	@Override
	public void onSuccess(String msg) {
		LogUtil.info(msg+"成功");
		activity.generateQrCode(msg);
	}

	@Override
	public void onFail(String msg) {
		LogUtil.info(msg+"失败");
	}
	
}
