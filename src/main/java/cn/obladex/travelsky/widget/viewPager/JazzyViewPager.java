/*
 * Remembers the page object the adapter registered for each position, and finds the child view
 * that shows that object by asking the adapter's isViewFromObject. Registering again for the same
 * position replaces the earlier object.
 */
package cn.obladex.travelsky.widget.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 记住每一页对象的ViewPager：适配器用setObjectForPosition登记某位置的页对象，
 * findViewFromObject找回显示该位置页对象的子view
 */
public class JazzyViewPager extends ViewPager {
	private HashMap<Integer, Object> objs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object obj, int position) {
		objs.put(Integer.valueOf(position), obj);
	}

	/** 该位置的页未登记或不在页中时返回null */
	public View findViewFromObject(int position) {
		Object obj = objs.get(Integer.valueOf(position));
		if (obj == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (getAdapter().isViewFromObject(view, obj)) {
				return view;
			}
		}
		return null;
	}
}
