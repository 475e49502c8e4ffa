/*
 * Shows violation hot spots for a chosen city and violation type. onCreate starts with the first
 * city and the type "全部" and puts the type grid and current-type label into a list header. It then
 * calls loadTypes, which shows the progress dialog and sends city and type to the hot-spot
 * service; WzgfResultHandler receives the reply. WzgfFilterClickListener handles the city button.
 * The fields are package-visible, which lets that handler and listener in this package read and
 * change them.
 */
package com.ixrorix.cxql.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;

/**
 * 违章高发：按城市和违章类型查看违章高发路段
 */
public class WzgfActivity extends BaseActivity {
	ProgressDialog progressDialog;
	/** 可选城市(山东各市) */
	String[] cityNames = { "济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安",
			"威海", "日照", "滨州", "德州", "聊城", "临沂", "菏泽", "莱芜" };
	String cityName;
	/** 违章类型，"全部"为不限 */
	String typeName = "全部";
	TextView cityText;
	TextView typeText;
	/** 选中的类型位置，-1为默认(第一个) */
	int selectedIndex = -1;
	GridView gridView;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wzgf);
		// The default city is index 0 of cityNames.
		cityName = cityNames[0];
		cityText = (TextView) findViewById(R.id.wzgf_adrBtn);
		cityText.setText(cityName + "▼");
		cityText.setOnClickListener(new WzgfFilterClickListener(this));

		// 类型表格和当前类型放在列表头里，列表点击位置因此要减1
		View header = LayoutInflater.from(this).inflate(R.layout.wzgf_header, null);
		gridView = (GridView) header.findViewById(R.id.wzgf_gridView);
		typeText = (TextView) header.findViewById(R.id.wzgf_wzgf);
		typeText.setText(typeName + "高发路段");
		listView = (ListView) findViewById(R.id.wzgf_listView);
		// Passing false makes the header row not selectable.
		listView.addHeaderView(header, null, false);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		loadTypes();
	}

	/**
	 * 查询当前城市、当前类型的高发路段
	 */
	void loadTypes() {
		// Shown before each request; nothing in this class dismisses it.
		progressDialog.show();
		new HttpRequestThread(this, new WzgfResultHandler(this), new String[][] {
				{ ServiceUrls.wzgfService }, { "city", "type" }, { cityName, typeName } },
				"errcode").start();
	}

	public void back(View view) {
		this.finish();
	}

	/**
	 * 附近的违章高发地
	 */
	public void showNearby(View view) {
		startActivity(new Intent(this, WzgfFujinActivity.class));
	}
}
