/*
 * Accepts listeners of this package's type by wrapping each one in a listener of the parent
 * wheel's type.
 */
package cn.obladex.travelsky.widget.city;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 省市区选择用的滚轮，与日期滚轮相同，只是监听器为本包的OnWheelChangedListener
 */
public class WheelView extends cn.obladex.travelsky.widget.wheeldate.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new cn.obladex.travelsky.widget.wheeldate.OnWheelChangedListener() {
			@Override
			public void onChanged(cn.obladex.travelsky.widget.wheeldate.WheelView wheel, int oldValue, int newValue) {
				// Passes WheelView.this, the subclass instance, so the listener receives this
				// package's wheel type along with the unchanged indices.
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
