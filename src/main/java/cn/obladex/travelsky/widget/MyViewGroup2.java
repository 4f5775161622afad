/*
 * Lays its children side by side, each one screen wide, and scrolls horizontally to show the
 * screen numbered by mCurScreen. onInterceptTouchEvent takes a touch sequence from the children
 * once it moves sideways past the touch slop. onTouchEvent then scrolls with the finger and, on
 * release, moves to the neighbouring screen or snaps back through setToScreen. The two touch
 * methods share downX, lastX and downTime, so whichever of them sees ACTION_DOWN records the start
 * of the drag.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左右翻页的容器：子view横向排开，每屏一个，显示第mCurScreen屏；左右滑动超过半屏（或快速滑动超过
 * 四分之一屏）翻到相邻一屏，翻屏后通知FlipOverListener。
 * mCurScreen may be set directly; the next layout then shows that screen.
 */
public class MyViewGroup2 extends ViewGroup {
	public int mCurScreen;
	private FlipOverListener flipOverListener;
	private int touchSlop;
	private float downX;
	private float lastX;
	private long downTime;

	public MyViewGroup2(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnFlipOverListener(FlipOverListener listener) {
		flipOverListener = listener;
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	public View getCurrentView() {
		return getChildAt(mCurScreen);
	}

	/** 直接显示第whichScreen屏 */
	public void setToScreen(int whichScreen) {
		// Clamps to the child range: with 3 children, a request for 5 shows screen 2 and a request
		// for -1 shows screen 0.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans x from i*width to (i+1)*width, so a scroll of i*width brings it into
			// view.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Reapplies the scroll after every layout, so a new width or a directly set mCurScreen
		// lands on a whole screen.
		scrollTo(mCurScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 横向移动超过touchSlop时由本容器处理滑动
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the child; the later moves reach
			// onTouchEvent, which relies on the downX and lastX recorded here on ACTION_DOWN.
			return Math.abs(event.getX() - downX) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls opposite to the finger's movement: a 20 px move to the left scrolls the
			// content 20 px to the right.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int width = getWidth();
			float dx = downX - event.getX();
			boolean fast = event.getEventTime() - downTime < 300;
			int whichScreen = mCurScreen;
			// With a width of 400, a 250 px drag to the left always flips forward, while a 120 px
			// drag flips only when it took under 300 ms (120 is above 100 but not above 200).
			if (dx > width / 2 || (fast && dx > width / 4)) {
				whichScreen++;
			} else if (-dx > width / 2 || (fast && -dx > width / 4)) {
				whichScreen--;
			}
			// The listener fires only when the clamped screen actually changed, so a drag past the
			// last screen snaps back without a callback.
			int lastScreen = mCurScreen;
			setToScreen(whichScreen);
			if (mCurScreen != lastScreen && flipOverListener != null) {
				flipOverListener.flipOver();
			}
			break;
		}
		return true;
	}
}
