/*
 * Draws a digit wheel for 0 to 9 that wraps around and animates by whole rows. scroll runs a
 * ValueAnimator that writes the fractional offset. Each invalidate makes onDraw lay five digits
 * around currentItem + offset, and when the animation ends the offset is folded into currentItem.
 * Registered listeners hear when each scroll starts and when it finishes.
 */
package com.ixrorix.cxql.ui.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixrorix.cxql.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直的数字滚轮：循环显示 0-9，当前数字在中间
 */
public class WheelView extends View {

	private static final int ITEM_COUNT = 10;
	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 3;

	private int currentItem = 0;
	/** 本次滚动已经滚过的行数(带小数) */
	private float offset = 0f;

	private Paint textPaint;
	private Drawable centerDrawable;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The double modulo keeps negatives in range: -1 becomes ((-1 % 10) + 10) % 10 = 9, and 23
	 * becomes 3.
	 */
	public void setCurrentItem(int index) {
		currentItem = ((index % ITEM_COUNT) + ITEM_COUNT) % ITEM_COUNT;
		invalidate();
	}

	/**
	 * 向下滚动若干行(负数向上)，time 毫秒内滚完
	 */
	public void scroll(final int itemsToScroll, int time) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, itemsToScroll);
		animator.setDuration(time);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Offset is cleared before setCurrentItem invalidates; otherwise the next draw
				// would add the whole scroll a second time.
				offset = 0f;
				setCurrentItem(currentItem + itemsToScroll);
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float itemHeight = (float) height / VISIBLE_ITEMS;
		if (itemHeight <= 0) {
			return;
		}
		// Centers the band: a height of 300 gives rows 100 tall and a band from 100 to 200.
		int top = (int) ((height - itemHeight) / 2);
		centerDrawable.setBounds(0, top, width, (int) (top + itemHeight));
		centerDrawable.draw(canvas);

		textPaint.setTextSize(itemHeight * 0.7f);
		// Example: currentItem 8 and offset 1.4 give position 9.4. Digit 9 is then drawn 40% of a
		// row above center, with 0 below it.
		float position = currentItem + offset;
		int base = (int) Math.floor(position);
		float fraction = position - base;
		// Half of ascent plus descent, subtracted from centerY, puts the middle of the glyphs on
		// the row center instead of the baseline.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// Five rows are drawn for three visible ones, so rows sliding in at the edges during a
		// scroll are already there.
		for (int i = -2; i <= 2; i++) {
			// Floor keeps negative positions right: position -0.5 gives base -1, fraction 0.5 and
			// center digit 9.
			int digit = (((base + i) % ITEM_COUNT) + ITEM_COUNT) % ITEM_COUNT;
			float centerY = height / 2f + (i - fraction) * itemHeight;
			canvas.drawText(String.valueOf(digit), width / 2f, centerY - textOffset, textPaint);
		}
	}
}
