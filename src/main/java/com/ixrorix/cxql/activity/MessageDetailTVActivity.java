/*
 * Shows a MessageVO from the "vo" extra as plain text: title and time on two lines with the
 * summary below, with no HTML rendering.
 */
package com.ixrorix.cxql.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.vo.MessageVO;

/**
 * 通知和系统消息详情：标题、时间和正文文字
 */
public class MessageDetailTVActivity extends Activity {

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_detail_tv);
		// The extra must be a MessageVO; if it is null, the lines that follow throw.
		MessageVO vo = (MessageVO) getIntent().getSerializableExtra("vo");
		((TextView) findViewById(R.id.msg_title)).setText("消息详情");
		((TextView) findViewById(R.id.msg_detail_title)).setText(vo.getTitle() + "\n" + vo.getTime());
		((TextView) findViewById(R.id.msg_detail_tv)).setText(vo.getSummary());
	}
}
