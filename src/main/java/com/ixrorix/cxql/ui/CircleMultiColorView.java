/*
 * A TextView that also paints a ring cut into coloured segments, one per percents entry, with
 * white gaps of divideWidth degrees between them. initAttributes and setPercents turn percents
 * into pairs in sweeps, each a gap followed by a segment. onDraw walks those pairs from startAngle
 * and picks colours from the static ringColors list.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrorix.cxql.R;

public class CircleMultiColorView extends TextView {
	private Paint ringPaint; // 画圆环的画笔
	private float paintWidth; // 圆环的宽度
	private float divideWidth; // 分割处的宽度
	public static int[] ringColors = { R.color.ring_color_1,
			R.color.ring_color_2, R.color.ring_color_3, R.color.ring_color_4,
			R.color.ring_color_5, R.color.ring_color_6, R.color.ring_color_7,
			R.color.ring_color_8, R.color.ring_color_9, R.color.ring_color_10 };// 颜色列表
	private float percents[] = { 10, 20, 30, 20, 15, 5 }; // 百分比
	private float sweeps[]; // 角度
	float startAngle = -90; // 开始角度
	float left;
	float right;
	RectF arcRect;

	public CircleMultiColorView(Context context) {
		super(context);
		initAttributes(null);
	}

	public CircleMultiColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleMultiColorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.CircleMultiColorView);
		paintWidth = typedArray.getDimension(R.styleable.CircleMultiColorView_ringWidth,
				30f);
		divideWidth = typedArray.getDimension(
				R.styleable.CircleMultiColorView_divideWidth, 3);

		typedArray.recycle();
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(paintWidth);
		ringPaint.setColor(Color.WHITE);
		// Example: percent 20 with divideWidth 3 gives a 3° gap and a 69° segment. Each pair
		// totals percent × 3.6, so percents that add up to 100 close the circle.
		sweeps = new float[percents.length * 2];
		for (int i = 0; i < sweeps.length; i += 2) {
			sweeps[i] = divideWidth;
			sweeps[i + 1] = percents[i / 2] / 100 * 360 - divideWidth;
		}
	}

	public int[] getColors() {
		return ringColors;
	}

	public float getDivideWidth() {
		return divideWidth;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getPaintWidth() {
		return paintWidth;
	}

	public float[] getPercents() {
		return percents;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The square uses left as both x and y start, so height and top padding play no part in
		// the ring's bounds.
		left = getPaddingLeft() + paintWidth / 2;
		right = getWidth() - getPaddingRight() - paintWidth / 2;
		arcRect = new RectF(left, left, right, right);

		// A single entry draws a full 360° ring in the first colour with no gap.
		if (percents.length == 1) {
			ringPaint.setColor(getResources().getColor(ringColors[0]));
			canvas.drawArc(arcRect, startAngle, 360, false, ringPaint);
		} else {
			// Odd slot i draws behaviour i / 2 in ringColors[(i / 2) % length], the colour of that
			// behaviour's legend row; colours repeat after the list runs out.
			for (int i = 0; i < sweeps.length; i++) {
				if (i % 2 == 0) {
					ringPaint.setColor(Color.WHITE);
				} else {
					ringPaint.setColor(getResources().getColor(
							ringColors[(i / 2) % ringColors.length]));
				}
				canvas.drawArc(arcRect, startAngle, sweeps[i], false, ringPaint);
				// This advances the startAngle field itself. When the sweeps total 360, the next
				// draw begins at the same angle again.
				startAngle = startAngle + sweeps[i];
			}
		}
	}

	public void setColors(int[] color) {
		if (color != null && color.length > 0) {
			// ringColors is static, so new colours apply to every instance, not just this view.
			ringColors = color;
			invalidate();
		}
	}

	public void setDivideWidth(float divideWidth) {
		// sweeps is not rebuilt here, so the new width takes effect only at the next setPercents.
		this.divideWidth = divideWidth;
		invalidate();
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setPaintWidth(float paintWidth) {
		this.paintWidth = paintWidth;
		ringPaint.setStrokeWidth(paintWidth);
		invalidate();
	}

	public void setPercents(float[] percents) {
		if (percents == null) {
			return;
		}

		if (percents.length == 0) {
			// An empty array becomes a single 100% entry, which onDraw paints as a full ring.
			percents = new float[] { 100 };
		}
		this.percents = percents;
		sweeps = new float[percents.length * 2];
		for (int i = 0; i < sweeps.length; i += 2) {
			sweeps[i] = divideWidth;
			sweeps[i + 1] = percents[i / 2] / 100 * 360 - divideWidth;
		}
		invalidate();
	}
}
