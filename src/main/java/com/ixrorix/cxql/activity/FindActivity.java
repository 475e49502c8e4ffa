/*
 * Builds the four-entry list for the discover tab, each entry made of an icon and a title. The
 * list is bound through FindAdapter, and item clicks go to FindItemClickListener, which is given
 * this activity.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.FindAdapter;
import com.ixrorix.cxql.vo.FindVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现：微博路况、前车之鉴、事故处理、车辆保养
 */
public class FindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find);
		// 顺序与FindItemClickListener的位置一致
		List<FindVO> items = new ArrayList<FindVO>();
		items.add(newItem(R.drawable.find_xinlang, "微博路况"));
		items.add(newItem(R.drawable.find_qczj, "前车之鉴"));
		items.add(newItem(R.drawable.find_sgcl, "事故处理"));
		items.add(newItem(R.drawable.find_qcby, "车辆保养"));
		ListView listView = (ListView) findViewById(R.id.find_list);
		listView.setAdapter(new FindAdapter(this, items));
		listView.setOnItemClickListener(new FindItemClickListener(this));
	}

	/**
	 * Creates one list entry; only the icon resource and the title are set.
	 */
	private FindVO newItem(int resId, String title) {
		FindVO vo = new FindVO();
		vo.setResId(resId);
		vo.setTitle(title);
		return vo;
	}
}
