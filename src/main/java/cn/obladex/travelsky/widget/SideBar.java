/*
 * Draws a column of index labels that share the view's height equally, and reports the label under
 * the finger while it is pressed or dragged. choose remembers the label last reported, so a drag
 * within one label sends a single callback. Lifting or cancelling resets it, so the next press
 * reports again even on the same label.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条：从上到下平分高度显示各字母，手指按下或滑过某个字母时通知监听器
 */
public class SideBar extends View {
	private List<String> barNames = new ArrayList<String>();
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	public void setBarName(List<String> barNames) {
		this.barNames = barNames;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (barNames.isEmpty()) {
			return;
		}
		float itemHeight = (float) getHeight() / barNames.size();
		for (int i = 0; i < barNames.size(); i++) {
			// The baseline sits half of the leftover space above the bottom of the cell, which
			// roughly centres each label.
			canvas.drawText(barNames.get(i), getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			return true;
		}
		// Guards the division in the index calculation below.
		if (barNames.isEmpty() || getHeight() == 0) {
			return true;
		}
		// 按下或滑动时，根据触点高度算出字母位置，字母改变才通知
		int index = (int) (event.getY() / getHeight() * barNames.size());
		index = Math.max(0, Math.min(barNames.size() - 1, index));
		if (index != choose) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(barNames.get(index));
			}
		}
		return true;
	}
}
