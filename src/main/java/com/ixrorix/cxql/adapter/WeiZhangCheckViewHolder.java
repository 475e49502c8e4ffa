package com.ixrorix.cxql.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Cached views of one row, including its divider.
 */
class WeiZhangCheckViewHolder {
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
	/**分割线*/
	View divider;
}
