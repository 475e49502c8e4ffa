/*
 * A ring with an optional progress arc and a percentage text. initAttributes reads the styled
 * attributes and then builds the ring, progress and text paints. progressStyle 0 draws only the
 * ring; styles 1, 2 and 3 put the arc outside, inside or centred on the ring. setProgress stores a
 * target, and onDraw moves displayedProgress toward it frame by frame, redrawing both arc and
 * text. max starts at 0 and setProgress clamps to the current max, so call setMax first.
 */
package com.ixrorix.cxql.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorix.cxql.R;

import java.text.DecimalFormat;

public class CircleView extends View {

	/**
	 * 画笔对象
	 */
	protected Paint roundPaint;

	protected Paint textPaint;
	/**
	 * 圆环颜色
	 */
	protected int roundColor;

	/**
	 * 圆环宽度
	 */
	protected float roundWidth;

	/**
	 * 圆环进度颜色
	 */
	protected int progressColor;

	/**
	 * 圆环内部文字的颜色
	 */
	protected int textColor;

	/**
	 * 圆环进度宽度
	 */

	protected float progressWidth;
	/**
	 * 进度画笔
	 */
	protected Paint progressPaint;
	/**
	 * 最大进度
	 */
	protected float max;
	/**
	 * 当前进度
	 */
	protected float progress;
	/**
	 * 是否显示圆环内数字
	 */
	protected boolean textIsDisplayable;
	/**
	 * 进度的风格
	 */
	protected int progressStyle;

	/**
	 * 字体大小
	 */
	protected float textSize;

	/**
	 * RectF表示这是一个矩形，严格来说是一个矩形的四个点
	 * 矩形内有一个内切圆
	 */
	protected RectF arcRect;

	/**
	 * 圆环半径
	 */
	protected float radius;

	protected float displayedProgress;

	private float arcLeft = 0;
	private float arcRight = 0;

	protected float percent = 0;



	public CircleView(Context context) {
		super(context);
		initAttributes(null);
	}


	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}


	private void initRoundPaint() {
		roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		roundPaint.setColor(roundColor);
		roundPaint.setStyle(Style.STROKE);
		roundPaint.setStrokeWidth(roundWidth);
	}


	private void initProgressPaint() {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeWidth(progressWidth);
	}


	private void initTextPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

	protected void initAttributes(AttributeSet attrs) {
		// This paint is replaced by initRoundPaint below, after the colour and width are read.
		roundPaint = new Paint();
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleView);
		progressColor = typedArray.getColor(R.styleable.CircleView_progress_color, getResources().getColor(R.color.gold)); // 设置进度的颜色
		// Holds the 0–3 codes that setProgressStyle assigns; any other value draws with the
		// previous radius and arc bounds.
		progressStyle = typedArray.getInt(R.styleable.CircleView_progress_style, 0);
		progressWidth = typedArray.getDimension(R.styleable.CircleView_progress_width, 0);
		roundColor = typedArray.getColor(R.styleable.CircleView_round_color, getResources().getColor(R.color.gold));// 设置圆环的颜色
		roundWidth = typedArray.getDimension(R.styleable.CircleView_round_width, 1);// 设置圆环的宽度
		textIsDisplayable = typedArray.getBoolean(R.styleable.CircleView_text_is_displayable, false);// 设置是否显示中间的进度
		textColor = typedArray.getColor(R.styleable.CircleView_text_color, getResources().getColor(R.color.gold));// 设置文字的颜色
		textSize = typedArray.getDimension(R.styleable.CircleView_text_size, 15);// 设置进度的文字大小

		typedArray.recycle();

		initRoundPaint();
		initProgressPaint();
		initTextPaint();

	}


	public synchronized float getMax() {
		return max;
	}


	public synchronized float getProgress() {
		return progress;
	}


	public int getProgressColor() {
		return progressColor;
	}


	public int getProgressStyle() {
		return progressStyle;
	}

	public float getProgressWidth() {
		return progressWidth;
	}


	public int getRoundColor() {
		return roundColor;
	}


	public float getRoundWidth() {
		return roundWidth;
	}


	public int getTextColor() {
		return textColor;
	}


	public float getTextSize() {
		return textSize;
	}




	@SuppressLint({ "DrawAllocation", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);



		if (progressStyle == 0) {
			// Style 0 fits the ring's stroke inside the padding and leaves the arc bounds
			// unchanged, because no arc is drawn.
			radius = Math.min((getWidth() / 2f - getPaddingLeft() - roundWidth / 2f), getHeight() / 2f - getPaddingTop() - roundWidth / 2f);
		} else if (progressStyle == 1) {
			// Style 1 shrinks the radius by progressWidth so the arc fits outside the ring. The
			// arc's centre line sits half a ring stroke plus half a progress stroke further out,
			// so the two strokes touch. For example, widths 2 and 10 put it 6 px out.
			radius = Math.min((getWidth() / 2f - getPaddingLeft() - roundWidth / 2f - progressWidth), getHeight() / 2f - getPaddingTop() - roundWidth / 2f - progressWidth);

			arcLeft = (getWidth() / 2f - radius - roundWidth / 2f - progressWidth / 2f);
			arcRight = (getWidth() / 2f + radius + roundWidth / 2f + progressWidth / 2f);
		} else if (progressStyle == 2) {
			radius = Math.min((getWidth() / 2f - getPaddingLeft() - roundWidth / 2f), getHeight() / 2f - getPaddingTop() - roundWidth / 2f);

			// Style 2 mirrors style 1 inward: the arc's centre line sits the same distance inside
			// the ring's radius.
			arcLeft = getWidth() / 2f - radius + roundWidth / 2f + progressWidth / 2f;
			arcRight = getWidth() / 2f + radius - roundWidth / 2f - progressWidth / 2f;
		} else if (progressStyle == 3) {
			// Style 3 shares the ring's centre line. The radius leaves room for the wider of the
			// two strokes.
			radius = (float) Math.min((getWidth() / 2f - getPaddingLeft() - Math.max(roundWidth / 2., progressWidth / 2f)), getHeight() / 2f - getPaddingTop()
					- Math.max(roundWidth / 2., progressWidth / 2f));

			arcLeft = getWidth() / 2f - radius;
			arcRight = getWidth() / 2f + radius;
		}

		// arcLeft and arcRight are horizontal; the top and bottom are shifted to the ring's centre.
		arcRect = new RectF(arcLeft, arcLeft + (getHeight() - getWidth()) / 2f, arcRight, arcRight + (getHeight() - getWidth()) / 2f);
		if (progressStyle != 0) {
			// The sweep is a share of 360° starting at the top. For example, displayed 30 of max
			// 120 gives 90°. With max 0 the share is not a number.
			canvas.drawArc(arcRect, -90, 360 * displayedProgress / max, false, progressPaint);
		}
		// 画出圆环
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, roundPaint);

		// 画出进度百分比
		if (textIsDisplayable) {

			percent = displayedProgress / max;
			// Two decimals are always printed, for example 0.255 becomes "25.50%".
			DecimalFormat format = new DecimalFormat("##0.00");
			String percentString = format.format(percent * 100f) + "%";
			textPaint.getTextBounds(percentString, 0, percentString.length(), textBounds);
			int textHeight = textBounds.bottom - textBounds.top;
			canvas.drawText(percentString, getWidth() / 2f, getHeight() / 2f + textHeight / 2f, textPaint);
		}
		// 逐步推进显示的进度
		if (progressStyle != 0 || textIsDisplayable) {
			if (displayedProgress < progress) {
				// Each frame adds progress/20, so about 20 frames reach the target, and it is
				// clamped so it never goes past it. A lower progress is shown at once (setProgress).
				displayedProgress = displayedProgress + (progress / 20f);
				if (displayedProgress > progress) {
					displayedProgress = progress;
				}
				invalidate();
			}
		}
	}



	/**
	 * Reused on every draw so the text height is measured without a new Rect each frame.
	 */
	Rect textBounds = new Rect();



	public synchronized void setMax(float max) {
		// Negative max is rejected; zero is accepted.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}


	public synchronized void setProgress(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are stored as max.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// A lower target snaps the display down at once instead of animating backwards.
			if (displayedProgress > progress) {
				displayedProgress = progress;
			}
			// postInvalidate lets this be called off the UI thread, which the synchronized
			// accessors also allow for.
			postInvalidate();
		}
	}


	public void setProgressColor(int progressColor) {
		// Ignored while style is 0, so set the style before the colour.
		if (progressStyle != 0) {
			this.progressColor = progressColor;
			progressPaint.setColor(this.progressColor);
			invalidate();
		}
	}


	/**
	 * Maps the enum to the integer codes that onDraw switches on.
	 */
	public void setProgressStyle(ProgressStyle progressStyle) {
		switch (progressStyle) {
		case discard:
			this.progressStyle = 0;
			break;
		case out:
			this.progressStyle = 1;
			break;
		case in:
			this.progressStyle = 2;
			break;
		case center:
			this.progressStyle = 3;
			break;
		default:
			break;
		}
		postInvalidate();
	}


	public void setProgressWidth(float progressWidth) {
		// Like the colour setter, this is ignored under style 0.
		if (progressStyle != 0) {
			this.progressWidth = progressWidth;
			progressPaint.setStrokeWidth(this.progressWidth);
			invalidate();
		}
	}


	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
		roundPaint.setColor(this.roundColor);
		invalidate();
	}


	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		roundPaint.setStrokeWidth(this.roundWidth);
		invalidate();
	}


	public void setTextColor(int textColor) {
		// Ignored while text is hidden, so call setTextIsDisplayable(true) first.
		if (textIsDisplayable) {
			this.textColor = textColor;
			textPaint.setColor(this.textColor);
		}
	}


	public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
		invalidate();
	}


	public void setTextSize(float textSize) {
		// Ignored while the text is hidden.
		if (textIsDisplayable) {
			this.textSize = textSize;
			textPaint.setTextSize(this.textSize);
		}
	}
}
