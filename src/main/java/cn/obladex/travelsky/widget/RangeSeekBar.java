/*
 * Draws a track with round thumbs and the highlighted span between the first and last thumb, all
 * placed by toX from values in scale units. A touch picks the nearest thumb. Moves and the release
 * then map x back to a value, clamp it between the neighbouring thumbs and report each real change
 * through onSeek. seekingThumb carries the chosen thumb from ACTION_DOWN to ACTION_UP.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.obladex.travelsky.R;

/**
 * 范围滑动条：刻度从scaleMin到scaleMax（XML属性，默认0到100），有thumbs个滑块（默认2个），
 * 滑块初始平均分布在刻度两端之间，拖动时不能越过相邻的滑块。
 * 设置监听器时对每个滑块回调onCreate，拖动滑块时回调onSeek，参数为滑块序号及其刻度值。
 */
public class RangeSeekBar extends View {
	private float scaleMin;
	private float scaleMax;
	/**
	 * Thumb positions in scale units; dragging keeps each one between its neighbours.
	 */
	private float[] values;
	private RangeSeekBarListener listener;
	/**
	 * Index of the thumb being dragged, or -1 between gestures.
	 */
	private int seekingThumb = -1;
	private float thumbRadius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
		scaleMin = a.getFloat(R.styleable.RangeSeekBar_scaleMin, 0);
		scaleMax = a.getFloat(R.styleable.RangeSeekBar_scaleMax, 100);
		int thumbs = a.getInt(R.styleable.RangeSeekBar_thumbs, 2);
		a.recycle();
		values = new float[thumbs];
		for (int i = 0; i < thumbs; i++) {
			// For example, a scale of 0 to 100 with 3 thumbs starts them at 0, 50 and 100; a
			// single thumb starts at scaleMin.
			values[i] = thumbs == 1 ? scaleMin : scaleMin + (scaleMax - scaleMin) * i / (thumbs - 1);
		}
		// 10 dp in pixels.
		thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
	}

	public interface RangeSeekBarListener {
		void onCreate(int index, float value);

		void onSeek(int index, float value);
	}

	public void setListener(RangeSeekBarListener listener) {
		this.listener = listener;
		for (int i = 0; i < values.length; i++) {
			listener.onCreate(i, values[i]);
		}
	}

	public void setThumbValue(int index, float value) {
		values[index] = Math.max(scaleMin, Math.min(scaleMax, value));
		invalidate();
	}

	private float left() {
		// Both track ends are inset by the thumb radius, so a thumb at either end is drawn whole.
		return getPaddingLeft() + thumbRadius;
	}

	private float right() {
		return getWidth() - getPaddingRight() - thumbRadius;
	}

	private float toX(float value) {
		// Linear mapping onto the track: with a track from 20 to 220 px and a scale of 0 to 100, a
		// value of 25 lands at 70 px.
		return left() + (value - scaleMin) / (scaleMax - scaleMin) * (right() - left());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height wraps the thumb diameter plus vertical padding; resolveSize lets an exact or
		// smaller parent spec win.
		int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left(), y, right(), y, paint);
		paint.setColor(0xFF14C5FF);
		if (values.length > 1) {
			canvas.drawLine(toX(values[0]), y, toX(values[values.length - 1]), y, paint);
		}
		for (float value : values) {
			canvas.drawCircle(toX(value), y, thumbRadius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a usable track width, for example before layout, the touch is not taken, and the
		// value mapping below never divides by zero.
		if (right() <= left()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时选中最近的滑块
			seekingThumb = 0;
			for (int i = 1; i < values.length; i++) {
				float d = Math.abs(toX(values[i]) - x);
				float best = Math.abs(toX(values[seekingThumb]) - x);
				// On a tie the later thumb wins when the touch is to its right, so two thumbs
				// stacked at one spot come apart: touching right of them drags the later one, and
				// touching left drags the earlier one.
				if (d < best || (d == best && x > toX(values[i]))) {
					seekingThumb = i;
				}
			}
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (seekingThumb < 0) {
				break;
			}
			// Inverse of toX: with a track from 20 to 220 px and a scale of 0 to 100, x = 120
			// gives 50.
			float value = scaleMin + (x - left()) / (right() - left()) * (scaleMax - scaleMin);
			float min = seekingThumb > 0 ? values[seekingThumb - 1] : scaleMin;
			float max = seekingThumb < values.length - 1 ? values[seekingThumb + 1] : scaleMax;
			// With values 20, 50 and 80, dragging the middle thumb to 90 stops it at 80.
			value = Math.max(min, Math.min(max, value));
			// onSeek fires only on a real change, so a finger held still sends nothing.
			if (value != values[seekingThumb]) {
				values[seekingThumb] = value;
				invalidate();
				if (listener != null) {
					listener.onSeek(seekingThumb, value);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				seekingThumb = -1;
			}
			break;
		}
		return true;
	}
}
