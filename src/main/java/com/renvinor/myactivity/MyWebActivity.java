/*
 * Opens a page in a WebView with JavaScript on. The url extra is loaded as is when it starts with
 * http; otherwise it is appended to contentUrl as an article id. The back key walks the page
 * history before closing the screen.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 网页：活动页面，或按编号打开资讯文章
 */
public class MyWebActivity extends AbActivity implements View.OnClickListener {
	private String contentUrl = "https://api.loanplatform.example/Cms/Content?ContentPageID=";

	ProgressBar progressBar;
	TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_my_web);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.goback).setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient makes links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient(this));
		// 完整地址直接打开，否则是资讯文章的编号
		String url = getIntent().getStringExtra("url");
		// An https address also matches the http prefix; a value such as 123 becomes contentUrl
		// followed by 123.
		webView.loadUrl(url.startsWith("http") ? url : contentUrl + url);
	}

	@Override
	public void onClick(View view) {
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while there is history to go back through; only on the first page does
		// it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
