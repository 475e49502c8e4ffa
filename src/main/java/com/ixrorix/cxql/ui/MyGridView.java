/*
 * A GridView that measures its full content height, so inside a scrolling parent every row is laid
 * out and the grid never scrolls itself.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView
{
	public MyGridView(Context context)
	{
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 展开全部高度，不在内部滚动
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
