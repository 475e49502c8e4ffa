/*
 * Caches the single detail text view of one row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class WzgfLxViewHolder {
	TextView detailText;
}
