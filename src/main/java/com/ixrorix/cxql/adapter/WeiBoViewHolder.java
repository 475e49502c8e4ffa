package com.ixrorix.cxql.adapter;

import android.widget.TextView;

/**
 * Caches the content and time text views of one weibo_item row.
 */
class WeiBoViewHolder{
	TextView contentView;
	TextView timeView;
}
