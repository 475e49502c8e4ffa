/*
 * A self-posting Runnable advances phase by 0.04 every 40 ms and redraws while running is true.
 * onDraw turns phase into three rings spaced a third of a cycle apart.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorix.cxql.R;

/**
 * 雷达扫描动画：从中心向外扩散的圆环，start()开始，stop()停止
 */
public class SpreadArcView extends View {
	private Paint paint;
	/** 扩散进度 0~1 */
	private float phase;
	private boolean running;
	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Wraps at 1, so one full expansion takes 25 steps, about one second.
			phase = (phase + 0.04f) % 1f;
			invalidate();
			if (running) {
				postDelayed(this, 40);
			}
		}
	};

	public SpreadArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(R.color.radar_line_color));
	}

	public void start() {
		// Guarded so repeated start calls do not post a second ticker and double the speed.
		if (!running) {
			running = true;
			post(ticker);
		}
	}

	public void stop() {
		running = false;
		// Removing the pending post stops it at once instead of after one more frame.
		removeCallbacks(ticker);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float max = Math.min(getWidth(), getHeight()) / 2f;
		// 三个圆环依次向外扩散，越往外越淡
		for (int i = 0; i < 3; i++) {
			// Example: at phase 0.5, the rings sit at 0.5, about 0.83 and about 0.17 of the
			// radius, with alphas 127, 42 and 212.
			float p = (phase + i / 3f) % 1f;
			paint.setAlpha((int) (255 * (1 - p)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, p * max, paint);
		}
	}
}
