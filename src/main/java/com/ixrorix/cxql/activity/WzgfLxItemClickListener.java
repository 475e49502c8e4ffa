/*
 * Handles a tap on a road-type cell. It records the selected index, moves the selection flag to
 * that cell, shows the type in the header and reloads the list for it.
 */
package com.ixrorix.cxql.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixrorix.cxql.adapter.WzgfLxAdapter;
import com.ixrorix.cxql.vo.WzgfLxVO;

import java.util.List;

class WzgfLxItemClickListener implements AdapterView.OnItemClickListener {

	final WzgfResultHandler parent;
	private final List data;
	private final WzgfLxAdapter adapter;

	WzgfLxItemClickListener(WzgfResultHandler wzgfResultHandler,
			List list, WzgfLxAdapter typeAdapter) {
		this.parent = wzgfResultHandler;
		this.data = list;
		this.adapter = typeAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// WzgfResultHandler reads selectedIndex on the next load to mark the same cell again. Grid
		// positions match data indices directly, with no offset.
		parent.activity.selectedIndex = position;
		int i = 0;
		// Every item is visited, so only one flag is true afterwards. For example, a tap at
		// position 2 of four leaves only item 2 selected.
		while (i < data.size()) {
			if (i == position)
				((WzgfLxVO) data.get(i)).setSelected(true);
			else
				((WzgfLxVO) data.get(i)).setSelected(false);
			i++;
		}
		adapter.notifyDataSetChanged();
		parent.activity.typeName = ((WzgfLxVO) data.get(position)).getDetail();
		parent.activity.typeText.setText(new StringBuilder(String.valueOf(parent.activity.typeName)).append("高发路段").toString());
		parent.activity.loadTypes();
	}
}
