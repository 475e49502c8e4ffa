/*
 * Caches the icon and title views of one FindAdapter row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FindViewHolder {
	ImageView icon;
	TextView titleText;
}
