/*
 * Marks a tapped violation record as looked at, saves the change and refreshes the list.
 */
package com.ixrorix.cxql.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixrorix.cxql.vo.WeiZhangInfoVO;

class WeiZhangItemClickListener implements AdapterView.OnItemClickListener {

	final WzcxNewActivity activity;

	WeiZhangItemClickListener(WzcxNewActivity wzcxNewActivity) {
		this.activity = wzcxNewActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions run one ahead of weiZhangList indices, so position 1 is item 0.
		WeiZhangInfoVO weiZhangInfo = activity.weiZhangList.get(position - 1);
		// "1" is the looked-at flag; updating the database first keeps the stored copy in step
		// with what the refreshed list shows.
		weiZhangInfo.setIsLook("1");
		activity.database.update(weiZhangInfo);
		activity.adapter.notifyDataSetChanged();
	}
}
