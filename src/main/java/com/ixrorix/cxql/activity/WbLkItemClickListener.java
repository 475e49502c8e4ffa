/*
 * Opens the detail screen for a tapped entry in the list, passing that entry's user as the "name"
 * extra.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.List;

class WbLkItemClickListener implements AdapterView.OnItemClickListener {

	final WbLkActivity activity;
	private final List data;

	WbLkItemClickListener(WbLkActivity wbLkActivity, List list) {
		this.activity = wbLkActivity;
		this.data = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// List positions run one ahead of data indices, so position 1 opens data item 0.
		activity.startActivity(new Intent(activity, WbLkOneActivity.class)
				.putExtra("name", ((WeiBoLukVO) data.get(position - 1)).getUser()));
	}
}
