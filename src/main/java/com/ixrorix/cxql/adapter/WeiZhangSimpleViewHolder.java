package com.ixrorix.cxql.adapter;

import android.widget.TextView;

/**
 * Cached text views of one simple row.
 */
class WeiZhangSimpleViewHolder {
	/**时间*/
	TextView timeView;
	/**违章详细*/
	TextView titleView;
	/**地址*/
	TextView addressView;
	/**积分*/
	TextView scoreView;
	/**罚款*/
	TextView fineView;
}
