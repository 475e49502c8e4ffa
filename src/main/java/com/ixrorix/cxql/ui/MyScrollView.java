/*
 * A ScrollView that stops intercepting a gesture once the summed horizontal movement since
 * ACTION_DOWN exceeds the summed vertical movement, so horizontally scrolling children keep the
 * touch. Otherwise ScrollView's own interception decides.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// 记录手指滑动的历史坐标，主要用于计算偏移量
public class MyScrollView extends ScrollView {
	//主要用来记录X轴与Y轴的偏移量
	private float totalDx;
	private float totalDy;
	private float lastX;
	private float lastY;
	
	
	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	/**
	 * 最关键的地方，事件拦截函数
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			totalDy = totalDx = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();

			//如果水平滑动偏移量加起来大于垂直滑动的偏移量，我们就认定用户在水平滑动
			totalDx += Math.abs(currentX - lastX);
			totalDy += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;

			// Both totals add absolute steps, so zig-zags count in full. For example, dx 30
			// against dy 20 returns false.
			if(totalDx > totalDy)
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
