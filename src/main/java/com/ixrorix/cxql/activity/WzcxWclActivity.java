/*
 * Summarises unprocessed violations from the local database, loading rows with CLBJ '0' newest
 * first. It shows their count, the sum of their maximum fines and the sum of their penalty points.
 * It also shows the cutoff date from the first DateValidTimeVO row, and the rows themselves in a
 * list. gotoHandleAddress opens the handling-location screen.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.WeiZhangSimpleAdapter;
import com.ixrorix.cxql.vo.DateValidTimeVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

/**
 * 未处理违章 (CLBJ = '0')：条数、罚款合计、记分合计，和去处理地点的按钮。
 */
public class WzcxWclActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wzcx_wcl);
		((TextView) findViewById(R.id.main_title)).setText("未处理违章");

		List<WeiZhangInfoVO> list = database.findAllByWhere(WeiZhangInfoVO.class, "CLBJ = '0'", "WFSJ desc");
		int fine = 0;
		int points = 0;
		for (WeiZhangInfoVO vo : list) {
			// Each row's FKJE_MAX and WFJFS must parse as integers, or onCreate throws
			// NumberFormatException. For example, two rows with fines 200 and 100 and points 3 and
			// 6 give totals of 300 and 9.
			fine += Integer.valueOf(vo.getFKJE_MAX());
			points += Integer.valueOf(vo.getWFJFS());
		}
		((TextView) findViewById(R.id.wcl_count_tv)).setText(list.size() + "");
		((TextView) findViewById(R.id.wcl_fk_count_tv)).setText(fine + "");
		((TextView) findViewById(R.id.wcl_jf_count_tv)).setText(points + "");
		// With no date row, the cutoff text is blank.
		List<DateValidTimeVO> dateList = database.findAll(DateValidTimeVO.class);
		((TextView) findViewById(R.id.wzcx_wcl_jzsj)).setText(
				dateList.size() > 0 ? "截止到：" + dateList.get(0).getIN_DATE() : "");
		// The empty layout shows only when there are no unprocessed rows.
		findViewById(R.id.empty_layout).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		((ListView) findViewById(R.id.wcl_list)).setAdapter(new WeiZhangSimpleAdapter(this, list));
	}

	/** 处理地点 */
	public void gotoHandleAddress(View view) {
		startActivity(new Intent(this, HandleAddressActivity.class));
	}

	public void back(View view) {
		finish();
	}
}
