/*
 * Caches the desc text view of one wzgf row for WzgfListAdapter.
 */
package com.ixrorix.cxql.adapter;

import android.widget.TextView;

class WzgfViewHolder  {
	TextView descView;
}
