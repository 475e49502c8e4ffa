/*
 * Caches the four text views of one line summary row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class LineSummaryViewHolder {
	TextView lineNoText;
	TextView nameText;
	TextView cityText;
	TextView gongliText;
}
