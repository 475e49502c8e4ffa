/*
 * Draws a circle outline, an arc that grows clockwise from the top, the arc converted to a number
 * in the centre, and a fixed "分" label. setText sets the target angle and starts the animation.
 * Each onDraw then grows sweepAngle by getAcc and calls invalidate again until the target is
 * passed. onMeasure derives the diameter, font sizes and label position, so text geometry is only
 * correct after a measure pass.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.ixrorix.cxql.R;

public class CircleAnimView extends View {

	private int value = 0;
	private Paint circlePaint;
	private Paint arcPaint;
	private Paint valuePaint;
	private Paint unitPaint;

	private int startOffset = 0;
	private float startAngle = -90f;
	private float sweepAngle = 1f;
	private float speed = 1f;
	private float target = 0f;

	// 圆弧线宽
	private int arcStrokeWidth = 15;
	// 圆圈线宽
	private int circleStrokeWidth = 3;

	private boolean useCenter;
	private RectF arcRect;
	private int textHeight = 0;
	private float textWidth = 0;
	private float baseTextSize = 30f;

	private int diameter = 0;
	private float radius = 0;
	private float centerX;
	private float centerY;

	private double unitX = 0;
	private double unitY = 0;

	public CircleAnimView(Context context) {
		super(context);
		initPaints();
	}

	public CircleAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CircleAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * AT_MOST and EXACTLY both use the parent's size. Only UNSPECIFIED falls back to screen width
	 * / 2.5, for example 1080 px gives 432.
	 */
	private int measureSize(int measureSpec) {

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int result = (int) (dm.widthPixels / 2.5);

		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}

		return result;
	}

	private void initPaints() {
		arcPaint = new Paint();
		arcPaint.setColor(Color.CYAN);
		arcPaint.setColor(getResources().getColor(R.color.blue));
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(arcStrokeWidth);
		useCenter = false;

		circlePaint = new Paint(arcPaint);
		circlePaint.setStrokeWidth(circleStrokeWidth);

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(getResources().getColor(R.color.red));
		valuePaint.setTextAlign(Align.CENTER);

		unitPaint = new Paint(valuePaint);
		unitPaint.setTextAlign(Align.RIGHT);
		unitPaint.setColor(getResources().getColor(R.color.blue));

		setTextSizes(baseTextSize, baseTextSize / 7);
		measureValueText();
	}

	private void computeUnitPosition() {
		Rect rect = new Rect();
		String unit = "分";
		unitPaint.getTextBounds(unit, 0, unit.length(), rect);
		int x = rect.right - rect.left;

		// Puts the right-aligned label's right edge at the centre plus the hypotenuse of half the
		// diameter and half the text height, minus the label width and twice the arc stroke (30
		// px).
		unitX = diameter / 2. + Math.sqrt(Math.pow(diameter / 2., 2) + Math.pow(textHeight / 2., 2)) - x - arcStrokeWidth * 2;
		unitY = diameter / 2. + textHeight / 2.;
	}

	private void measureValueText() {
		Rect rect = new Rect();
		String text = String.valueOf(value);
		valuePaint.getTextBounds(text, 0, text.length(), rect);
		textWidth = valuePaint.measureText(text);
		textHeight = rect.bottom - rect.top;
	}

	/**
	 * The arc speeds up by 0.1 per frame until it reaches 80% of the target, then slows by 0.4 per
	 * frame while speed stays above 0.4.
	 */
	private float getAcc() {
		if ((sweepAngle / target) <= 0.8) {
			speed = speed + 0.1f;
		} else if (((sweepAngle / target) >= 0.8) && speed > 0.4f) {
			speed = speed - 0.4f;
		}
		return speed;
	}

	public void setTextSizes(float valueSize, float unitSize) {
		valuePaint.setTextSize(valueSize);
		unitPaint.setTextSize(unitSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is inset by half the arc stroke so the 15 px stroke stays inside the
		// diameter square.
		arcRect = new RectF(arcStrokeWidth / 2f, arcStrokeWidth / 2f, diameter - arcStrokeWidth / 2f, diameter - arcStrokeWidth / 2f);
		float x = centerX;
		float y = centerY;
		canvas.drawCircle(x, y, radius, circlePaint);
		canvas.drawArc(arcRect, startAngle, sweepAngle, useCenter, arcPaint);

		// speed is used first and clamped to target afterwards, so the clamp only affects the next
		// frame's step.
		sweepAngle = sweepAngle + getAcc();
		if (speed > target) {
			speed = target;
		}

		// draw value
		Rect rect = new Rect();
		// Dividing by 30 undoes setText's value * 30, so the number counts up from 0 to value as
		// the arc grows.
		String text = String.valueOf((int) (sweepAngle / 30));
		valuePaint.getTextBounds(text, 0, text.length(), rect);

		int height = rect.bottom - rect.top;

		int x1 = (int) (diameter / 2.0);
		int y1 = (int) (diameter / 2.0 + height / 2.0);
		canvas.drawText(text, x1, y1, valuePaint);

		// draw unit
		int x2 = (int) unitX;
		int y2 = (int) unitY;
		canvas.drawText("分", x2, y2, unitPaint);

		// Frames stop once sweepAngle passes target. sweepAngle starts at 1, so a target of 0
		// draws a single frame.
		if (sweepAngle <= target) {
			invalidate();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = measureSize(widthMeasureSpec);
		int heightSize = measureSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);

		diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
		radius = diameter / 2f - circleStrokeWidth / 2f;
		centerX = (float) (diameter / 2.);
		centerY = (float) (diameter / 2.);

		// Two-digit values use a smaller font, 0.6 instead of 0.75 of the diameter, so they fit
		// inside the ring.
		if (value >= 10) {
			setTextSizes(diameter * 0.6f, diameter * 0.1f);
		} else {
			setTextSizes(diameter * 0.75f, diameter * 0.1f);
		}
		measureValueText();
		computeUnitPosition();
	}

	@Override
	public void setAnimation(Animation anim) {
		super.setAnimation(anim);
	}

	public void setText(int value) {
		this.value = value;
		// Integer arithmetic gives value * 30 degrees, so 12 fills the circle and 5 gives 150.
		// sweepAngle is not reset, so the arc carries on from its current sweep.
		target = value * 360 / 12;
		invalidate();
	}

}
