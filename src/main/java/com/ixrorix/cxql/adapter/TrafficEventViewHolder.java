/*
 * Caches the reason, time and tip views of one event row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class TrafficEventViewHolder {
	TextView reasonText;
	TextView timeText;
	TextView tipText;
}
