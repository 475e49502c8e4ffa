/*
 * Caches the swatch and count text views of one status_detail_item row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class WeiZhangCountViewHolder {
	TextView colorView;
	TextView countView;
}
