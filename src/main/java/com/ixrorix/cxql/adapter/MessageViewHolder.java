/*
 * Caches the views of one message_list_item row so getView can skip findViewById on recycled rows.
 */
package com.ixrorix.cxql.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	/**图标*/
	ImageView icon;
	
	/**标题*/
	TextView titleView;
	/**时间*/
	TextView timeView;
	/**打开/关闭标志*/
	ImageView flagView;
	/**摘要*/
	TextView summaryView;
}
