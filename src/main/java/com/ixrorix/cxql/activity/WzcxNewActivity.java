/*
 * Lists violations from the local database whose time falls between the last stored check time and
 * now, newest first. The title uses the plate of the first stored car. All the work happens once
 * in onCreate, so the list does not change while the screen stays open. Item taps go to
 * WeiZhangItemClickListener.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.WeiZhangCheckAdapter;
import com.ixrorix.cxql.ui.XListView;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增违章：上次查看(cxql0024)之后的违章，最新的在前；点一条标为已读。
 */
public class WzcxNewActivity extends BaseActivity {

	List<WeiZhangInfoVO> weiZhangList = new ArrayList<WeiZhangInfoVO>();
	BaseAdapter adapter;
	private XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wzcx_new);
		List<CarInfoVO> cars = database.findAll(CarInfoVO.class);
		// With no car stored, the layout's own title text stays.
		if (cars.size() > 0) {
			((TextView) findViewById(R.id.main_title)).setText("鲁" + cars.get(0).getHPHM() + "新增违章");
		}
		listView = (XListView) findViewById(R.id.list_content);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		// 与首页"新增N条"同一时间段：上次查看时间到现在，按文字比较
		String checkTime = getSharedPreferences("cxql0009", Context.MODE_PRIVATE)
				.getString("cxql0024", getYearStart(-2));
		String now = getCurrentTime();
		// The query sorts by WFSJ descending, and the filter keeps that order, so the newest item
		// comes first.
		for (WeiZhangInfoVO vo : database.findAll(WeiZhangInfoVO.class, "WFSJ desc")) {
			// Both bounds are inclusive. Comparing text orders times correctly only when WFSJ, the
			// stored check time and getCurrentTime share one fixed-width format.
			if (vo.getWFSJ().compareTo(checkTime) >= 0 && vo.getWFSJ().compareTo(now) <= 0) {
				weiZhangList.add(vo);
			}
		}
		findViewById(R.id.empty_tip).setVisibility(weiZhangList.size() == 0 ? View.VISIBLE : View.GONE);
		adapter = new WeiZhangCheckAdapter(this, weiZhangList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WeiZhangItemClickListener(this));
	}

	public void back(View view) {
		finish();
	}
}
