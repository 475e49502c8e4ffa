/*
 * Reports focus at all times, so a marquee-ellipsized TextView keeps scrolling without holding
 * real focus.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯标题：总是视为有焦点，过长的标题会滚动显示
 */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
