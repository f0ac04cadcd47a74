package com.renvinor.myactivity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Mirrors page load progress and page title into MyWebActivity's progress bar and title view.
 */
class MyWebChromeClient extends WebChromeClient {
	final MyWebActivity activity;

	MyWebChromeClient(MyWebActivity paramMyWebActivity) {
		this.activity = paramMyWebActivity;
	}

	@Override
	public void onProgressChanged(WebView paramWebView, int paramInt) {
		// WebView reports progress as a value from 0 to 100.
		this.activity.progressBar.setProgress(paramInt);
	}

	@Override
	public void onReceivedTitle(WebView paramWebView, String paramString) {
		super.onReceivedTitle(paramWebView, paramString);
		this.activity.titleView.setText(paramString);
	}
}
