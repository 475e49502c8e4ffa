/*
 * Holds the icon and label views of one popup row, so TextIconAdapter can refill a recycled row
 * without looking its views up again.
 */
package com.ixrorix.cxql.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{
	ImageView icon;
	TextView label;
	final TextIconAdapter adapter;
	ItemHolder(TextIconAdapter textIconAdapter)
	{
		adapter = textIconAdapter;
	}
}
