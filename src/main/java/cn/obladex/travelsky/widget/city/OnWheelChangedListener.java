/*
 * Callback given the wheel together with its previous and new current index.
 */
package cn.obladex.travelsky.widget.city;

/**
 * 省市区滚轮的当前条目改变监听
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
