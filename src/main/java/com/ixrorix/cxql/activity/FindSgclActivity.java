/*
 * Lists accident types through AccidentTypeAdapter, which is given both this context and the
 * ListView itself; back closes the screen.
 */
package com.ixrorix.cxql.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.adapter.AccidentTypeAdapter;

/**
 * 事故处理：事故类型列表
 */
public class FindSgclActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_sgcl);
		ListView listView = (ListView) findViewById(R.id.sgcl_list);
		listView.setAdapter(new AccidentTypeAdapter(this, listView));
	}

	/**
	 * 返回
	 */
	public void back(View v) {
		finish();
	}
}
