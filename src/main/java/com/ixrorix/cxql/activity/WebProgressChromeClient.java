package com.ixrorix.cxql.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onProgressChanged(WebView webView, int paramInt) {
		activity.progressBar.setVisibility(0);
		activity.progressBar.setProgress(paramInt);
		if (paramInt == 100)
			activity.progressBar.setVisibility(8);
	}
}
