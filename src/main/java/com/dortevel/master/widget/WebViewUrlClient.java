/*
 * WebView client that leaves every URL load to the default WebViewClient decision.
 */
package com.dortevel.master.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
	final FWWebView webView;

	WebViewUrlClient(FWWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
