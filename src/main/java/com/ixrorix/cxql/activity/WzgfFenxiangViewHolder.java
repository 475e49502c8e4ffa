/*
 * Holds the title view and circle view of one grid cell so they are looked up only once.
 */
package com.ixrorix.cxql.activity;

import android.widget.TextView;

import com.ixrorix.cxql.ui.CircleView;

class WzgfFenxiangViewHolder {

	final WzgfFenxiangAdapter parent;
	TextView title;
	CircleView circle;

	WzgfFenxiangViewHolder(WzgfFenxiangAdapter wzgfFenxiangAdapter) {
		this.parent = wzgfFenxiangAdapter;
	}
}
