/*
 * Forwards the WebView's load progress to the owning MyWebActivity's progress bar and each
 * received page title to its title view, so both track the page as it loads.
 */
package com.renvinor.myactivity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient extends WebChromeClient {
	final MyWebActivity activity;

	MyWebChromeClient(MyWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.activity.titleView.setText(title);
	}
}
