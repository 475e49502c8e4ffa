/*
 * Opens the category breakdown screen for a tapped road section, passing the section as the "vo"
 * extra.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class WzgfItemClickListener implements AdapterView.OnItemClickListener {

	final WzgfResultHandler parent;
	private final List data;

	WzgfItemClickListener(WzgfResultHandler wzgfResultHandler, List list) {
		this.parent = wzgfResultHandler;
		this.data = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 1 maps to data item 0. The item must be Serializable; otherwise the cast throws
		// ClassCastException.
		parent.activity.startActivity(new Intent(parent.activity, WzgfFenxiangActivity.class).putExtra("vo", (Serializable) data.get(position - 1)));
	}
}
