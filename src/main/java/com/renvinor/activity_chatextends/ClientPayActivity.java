package com.renvinor.activity_chatextends;

import com.ab.http.AbRequestParams;
import com.renvinor.util.HttpHelper;

/**
 * The client's "付费" screen: PaymentActivity run with its ClientPay* helpers.
 */
public class ClientPayActivity extends PaymentActivity {
	{
		payHandler = new ClientPayMessageHandler(this);
	}

	@Override
	void sendRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new ClientPayResponseHandler(this, url));
	}

	@Override
	Runnable payTask(String payInfo) {
		return new ClientPayAlipayRunnable(this, payInfo);
	}
}
