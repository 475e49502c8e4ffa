/*
 * Shows the MessageVO passed as the serializable extra "vo". Its title and time go in a text view,
 * and its summary is wrapped in a paragraph and shown as HTML in a WebView.
 */
package com.ixrorix.cxql.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.MessageVO;

/**
 * 交规资讯详情：标题和时间，正文在网页控件中显示
 */
public class MessageDetailActivity extends Activity {

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_detail);
		// A missing "vo" extra leaves vo null, and the calls that follow throw.
		MessageVO vo = (MessageVO) getIntent().getSerializableExtra("vo");
		((TextView) findViewById(R.id.msg_title)).setText("交规资讯");
		((TextView) findViewById(R.id.msg_detail_title)).setText(vo.getTitle() + "\n" + vo.getTime());
		((WebView) findViewById(R.id.msg_webview)).loadDataWithBaseURL(null,
				"<p>" + vo.getSummary() + "</p>", "text/html", "utf-8", null);
	}
}
