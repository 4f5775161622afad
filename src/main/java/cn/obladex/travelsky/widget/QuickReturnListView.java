package cn.obladex.travelsky.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 悬浮头部（Quick Return）用的ListView：computeScrollY算出列表已滚动的距离，
 * 供随滚动显示或隐藏悬浮头部。Rows above the first one shown count with that row's height.
 */
public class QuickReturnListView extends ListView {
	private int scrollY;

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void computeScrollY() {
		View first = getChildAt(0);
		scrollY = first == null ? 0 : getFirstVisiblePosition() * first.getHeight() - first.getTop();
	}
}
