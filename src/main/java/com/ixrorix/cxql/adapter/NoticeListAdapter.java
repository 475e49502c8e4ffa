/*
 * Same card rows and click handling as MessageCardAdapter with a different row layout, which is
 * set after super because rows are inflated only later in getView.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.widget.ListView;

import com.ixrorix.cxql.R;

/**
 * @Description:  通知公告列表，点击查看详情
 */
public class NoticeListAdapter extends MessageCardAdapter {

	public NoticeListAdapter(Context context, ListView listView) {
		super(context, listView);
		itemLayout = R.layout.message_center_pop_recomm_item;
	}

}
