package com.renvinor.activity_salesman;

import com.renvinor.util.LogUtil;

/**
 * a logs the message and passes it to generateQrCode, while b only logs the failure.
 */
class HaveSignCallback implements com.c.a.d.a_2 {
	private final HaveSignActivity activity;

	HaveSignCallback(HaveSignActivity haveSignActivity) {
		activity=haveSignActivity;
	}

	@Override
	public void a(String msg) {
		LogUtil.info(msg+"成功");
		activity.generateQrCode(msg);
	}

	@Override
	public void b(String msg) {
		LogUtil.info(msg+"失败");
	}
	
}
