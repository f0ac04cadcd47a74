// Stand-in for the Alipay payment SDK's PayTask under its short name (com.alipay.sdk.app, an outside billing service).
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 extends PayTask {

	public b_2(Activity activity) {
		super(activity);
	}

	public String a(String orderInfo, boolean showLoading) {
		return pay(orderInfo, showLoading);
	}
}
