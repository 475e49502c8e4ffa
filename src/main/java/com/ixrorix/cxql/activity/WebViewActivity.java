/*
 * Loads the page given in the "url" extra into a WebView with JavaScript enabled. The title comes
 * from the "title" extra and falls back to a fixed default when that is absent or empty. Page
 * progress is handed to WebProgressChromeClient, which receives this activity.
 */
package com.ixrorix.cxql.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.ui.ScrollingTextView;

public class WebViewActivity extends Activity {
	
	private WebView webView;
	private ScrollingTextView titleView;
	ProgressBar progressBar;
	
	private String title="精彩推荐";
	private String url="";
	
	public void back(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_main);	
        progressBar=(ProgressBar)findViewById(R.id.download_progress);
        title=getIntent().getStringExtra("title");
        // A null or empty extra falls back to the same default the field starts with.
        if(title==null||"".equals(title)){
        	title="精彩推荐";
        }
        url=getIntent().getStringExtra("url");
		webView=(WebView)findViewById(R.id.wv_content);
		titleView=(ScrollingTextView)findViewById(R.id.main_title);
		titleView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);	
		WebSettings.LayoutAlgorithm layoutAlgorithm;
		// Together with the wide viewport and overview mode set below, the page is laid out at its
		// own viewport width and then zoomed out to fit the screen.
		layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
		webView.getSettings().setLayoutAlgorithm(layoutAlgorithm);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The client gets the activity, which gives it access to the progressBar field found
		// above.
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		titleView.setText(title);
		webView.loadUrl(url);
	}
	
}
