/*
 * Caches the name, status and distance views of one tollbooth row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class TollboothViewHolder {
	TextView nameText;
	TextView statusText;
	TextView distanceText;
}
