/*
 * Rebuilds its rows from the adapter on every change, showing the current item in the middle at
 * full opacity and its neighbours faded. Drags and taps become a count of rows that goes to
 * moveBy, which clamps it to the adapter's range. moveBy then calls setCurrentItem, the only place
 * that changes currentItem and notifies the listeners.
 */
package cn.obladex.travelsky.widget.wheeldate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.obladex.travelsky.widget.wheeldate.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：竖向显示visibleItems个条目，当前条目居中；上下拖动或点击上下的条目可切换当前条目，
 * 当前条目改变时通知OnWheelChangedListener。
 * Changing the adapter keeps the current index, even past the new item count, until
 * setCurrentItem sets one in range.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/** 可见条目数量 */
	private int visibleItems = 5;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private float lastTouchY;
	private boolean moved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		showItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前条目；超出范围或未改变时不做处理
	 */
	public void setCurrentItem(int index) {
		// Notifies only on a real change within range: with 10 items, the indices 10, -1 and the
		// current index all do nothing.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** 显示当前条目及其上下各visibleItems/2个条目，不足处为空条目 */
	private void showItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// With 5 visible items and current item 1, rows -1 to 3 are built, and row -1 becomes an
		// empty item; an even count such as 4 still builds 5 rows.
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			View item = i >= 0 && i < count ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void moveBy(int items) {
		int last = viewAdapter.getItemsCount() - 1;
		// With 10 items and current item 8, moving by 5 lands on 9.
		setCurrentItem(Math.max(0, Math.min(last, currentItem + items)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || getChildCount() == 0) {
			return false;
		}
		// Rows share the height equally, so one row's height is the step for a drag.
		float itemHeight = (float) getHeight() / getChildCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastTouchY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 向上拖动一个条目的高度，切换到下一个条目
			int items = itemHeight > 0 ? (int) ((lastTouchY - event.getY()) / itemHeight) : 0;
			if (items != 0) {
				moved = true;
				lastTouchY -= items * itemHeight;
				moveBy(items);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 点击上下的条目，将其切换为当前条目
			if (!moved && itemHeight > 0) {
				// Moves by the tapped row's distance from the middle: with 5 rows of 40 px, a tap
				// at y = 10 is row 0, so the wheel moves up 2.
				moveBy((int) (event.getY() / itemHeight) - getChildCount() / 2);
			}
			break;
		}
		return true;
	}
}
