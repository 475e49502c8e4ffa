/*
 * Caches the five text views of one route option row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class LinesViewHolder {
	TextView idText;
	TextView distanceText;
	TextView durationText;
	TextView cityText;
	TextView routeText;
}
