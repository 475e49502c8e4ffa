/*
 * Caches the icon, name and child-marker views of one JSON tree row.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class JsonTreeViewHolder {
	ImageView leftIcon;
	TextView nameText;
	ImageView hasChildIcon;
}
