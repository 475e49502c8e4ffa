/*
 * Holds the icon and three text views of one poi_item row, for reuse by PoiListAdapter.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder {
	ImageView icon;
	/**地点名称*/
	TextView nameView;
	/**地点描述*/
	TextView addressView;
	/**距离*/
	TextView distanceView;
}
