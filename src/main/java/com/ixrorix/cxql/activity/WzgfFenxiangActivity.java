/*
 * Shows the breakdown of violation types at one hot spot, received as a serialized WzgfVO under
 * "vo". The place name is shown at once, and the place is sent to the analysis service.
 * WzgfFenxiangResultHandler handles the reply. onShare shares the place text together with
 * whatever the title currently holds.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.vo.WzgfVO;

/**
 * 一个违章高发地各类违章的次数和比例
 */
public class WzgfFenxiangActivity extends BaseActivity {
	ProgressDialog progressDialog;
	/** 违章总次数 */
	int total = 0;
	TextView titleText;
	GridView gridView;
	/** 各类违章圆环的颜色 */
	int[] ringColors = { R.color.ring_color_1, R.color.ring_color_2, R.color.ring_color_3,
			R.color.ring_color_4, R.color.ring_color_5, R.color.ring_color_6,
			R.color.ring_color_7, R.color.ring_color_8, R.color.ring_color_9,
			R.color.ring_color_10 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wzgf_fenxiang);
		titleText = (TextView) findViewById(R.id.wzgf_fenxiang_title);
		gridView = (GridView) findViewById(R.id.wzgf_fx_grid);

		// The launching Intent must carry a WzgfVO under "vo", because the lines below dereference
		// it.
		WzgfVO vo = (WzgfVO) getIntent().getSerializableExtra("vo");
		((TextView) findViewById(R.id.wzgf_fx_place)).setText(vo.getWfdz());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		new HttpRequestThread(this, new WzgfFenxiangResultHandler(this), new String[][] {
				{ ServiceUrls.wzgfFenxiangService }, { "wfdz" }, { vo.getWfdz() } },
				"status").start();
	}

	public void back(View view) {
		this.finish();
	}

	/** 分享这个路段的违章分析 */
	public void onShare(View view) {
		// Joins the place text and the current title text with a Chinese comma and passes the
		// result to WzcxAllGlActivity.share.
		WzcxAllGlActivity.share(this, ((TextView) findViewById(R.id.wzgf_fx_place)).getText() + "，" + titleText.getText());
	}
}
