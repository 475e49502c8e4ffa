/*
 * Caches the index, address, phone, name and call views of one row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HandleAddressViewHolder {
	TextView indexText;
	TextView addressText;
	TextView phoneText;
	TextView nameText;
	ImageView callIcon;
}
