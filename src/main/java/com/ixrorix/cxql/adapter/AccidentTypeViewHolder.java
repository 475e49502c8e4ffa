/*
 * Holds the four views of one accident-type row, kept as the row view's tag for reuse.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AccidentTypeViewHolder {
	ImageView leftIcon;
	TextView labelText;
	ImageView rightIcon;
	RelativeLayout container;
}
