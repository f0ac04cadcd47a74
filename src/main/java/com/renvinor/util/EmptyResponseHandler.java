/*
 * Response listener whose callbacks all do nothing; HttpHelper uses it when the caller passes no
 * handler.
 */
package com.renvinor.util;

import com.ab.http.HttpResponseListener;

/**
 * HTTP 请求结果空回调方法类。
 *
 *
 */
class EmptyResponseHandler extends HttpResponseListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

}
