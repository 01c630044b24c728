/*
 * Stores both thumbs as values in min..max and converts to pixels only when drawing, reporting or
 * reading a touch, so a resize needs no rescaling. The track is inset one thumb radius at each
 * end, keeping thumbs fully visible at the extremes.
 */
package com.belbero.ddzhaofang.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbero.ddzhaofang.SeekBarPressureStyleable;

/**
 * 双滑块范围选择条。最小、最大值取自布局属性 minValue / maxValue（默认 0 和 100），也可用
 * setMin / setMax 设置。每次范围变化（拖动滑块，或调用 setProgressLow / setProgressHigh）都回调
 * RangeChangeListener。拖动时移动离触点较近的滑块，两个滑块不会交叉。
 */
public class SeekBarPressure extends View {

	private static final int THUMB_NONE = 0;
	private static final int THUMB_LOW = 1;
	private static final int THUMB_HIGH = 2;

	private double min;
	private double max;
	private double progressLow;
	private double progressHigh;

	private RangeChangeListener listener;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int thumbRadius;
	private int lineWidth;
	/**
	 * Which thumb the current gesture moves; set on ACTION_DOWN and reset on ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private int dragging = THUMB_NONE;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, SeekBarPressureStyleable.SeekBarPressure);
		min = a.getFloat(SeekBarPressureStyleable.SeekBarPressure_minValue, 0f);
		max = a.getFloat(SeekBarPressureStyleable.SeekBarPressure_maxValue, 100f);
		a.recycle();
		// Both thumbs start at the ends, so the initial range is the full min..max.
		progressLow = min;
		progressHigh = max;
		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = (int) (10 * density);
		lineWidth = (int) (3 * density);
	}

	public void setOnSeekBarChangeListener(RangeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Changing min or max neither clamps the thumbs nor notifies the listener; it only redraws
	 * with the new mapping.
	 */
	public void setMin(double min) {
		this.min = min;
		invalidate();
	}

	public void setMax(double max) {
		this.max = max;
		invalidate();
	}

	/** 设置左滑块的值并回调监听器 */
	public void setProgressLow(double progressLow) {
		// No clamping here: a value outside min..max or past the other thumb is stored as given;
		// only the touch path clamps.
		this.progressLow = progressLow;
		invalidate();
		notifyRangeChanged();
	}

	/** 设置右滑块的值并回调监听器 */
	public void setProgressHigh(double progressHigh) {
		this.progressHigh = progressHigh;
		invalidate();
		notifyRangeChanged();
	}

	private void notifyRangeChanged() {
		if (listener != null) {
			listener.onRangeChanged(this, progressLow, progressHigh, (int) valueToX(progressLow),
					(int) valueToX(progressHigh), min, max);
		}
	}

	private float trackLeft() {
		return getPaddingLeft() + thumbRadius;
	}

	private float trackRight() {
		return getWidth() - getPaddingRight() - thumbRadius;
	}

	private float valueToX(double value) {
		// Equal or inverted bounds would divide by zero, so every value then maps to the track's
		// left end.
		if (max <= min) {
			return trackLeft();
		}
		// Linear map: min 0, max 100 and a track of 20..280 px put value 50 at 20 + 0.5 * 260 =
		// 150.
		return (float) (trackLeft() + (value - min) / (max - min) * (trackRight() - trackLeft()));
	}

	private double xToValue(float x) {
		if (trackRight() <= trackLeft()) {
			return min;
		}
		// Inverse of valueToX, unclamped: on the same track x 85 gives (85 - 20) / 260 * 100 = 25,
		// and x 10 gives a negative value.
		return min + (x - trackLeft()) / (trackRight() - trackLeft()) * (max - min);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tall enough for one thumb: a 20 px radius gives 40 px plus vertical padding.
		int height = thumbRadius * 2 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float lowX = valueToX(progressLow);
		float highX = valueToX(progressHigh);

		paint.setStrokeWidth(lineWidth);
		paint.setColor(0xFFCCCCCC);
		canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
		paint.setColor(0xFF2E7D32);
		canvas.drawLine(lowX, cy, highX, cy, paint);
		canvas.drawCircle(lowX, cy, thumbRadius, paint);
		canvas.drawCircle(highX, cy, thumbRadius, paint);
	}

	/**
	 * ACTION_DOWN picks the thumb nearer to the touch; each ACTION_MOVE (and the ACTION_UP) moves it
	 * to the touch, kept inside min..max and not past the other thumb.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float lowX = valueToX(progressLow);
			float highX = valueToX(progressHigh);
			// 两个滑块重合时：在左侧按下或已到最大值时拖左滑块，否则拖右滑块
			if (lowX == highX) {
				dragging = (x < lowX || progressHigh >= max) ? THUMB_LOW : THUMB_HIGH;
			} else {
				// Otherwise the nearer thumb wins; at equal distance the strict comparison picks
				// the high thumb.
				dragging = Math.abs(x - lowX) < Math.abs(x - highX) ? THUMB_LOW : THUMB_HIGH;
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			double value = Math.max(min, Math.min(max, xToValue(x)));
			if (dragging == THUMB_LOW) {
				// Every move notifies the listener through the setter, even when the clamped value
				// did not change.
				setProgressLow(Math.min(value, progressHigh));
			} else if (dragging == THUMB_HIGH) {
				setProgressHigh(Math.max(value, progressLow));
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				dragging = THUMB_NONE;
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = THUMB_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
