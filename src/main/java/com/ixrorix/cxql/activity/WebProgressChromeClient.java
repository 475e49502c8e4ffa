/*
 * Shows page-load progress in the activity's progress bar and hides the bar once loading finishes.
 */
package com.ixrorix.cxql.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		// The bar is made visible again on every update, so a new page load shows it after it was
		// hidden.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
	}
}
