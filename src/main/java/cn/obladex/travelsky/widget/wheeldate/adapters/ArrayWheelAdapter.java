/*
 * Uses each array element's toString as its row text; a null element gives an empty row, and the
 * item count is the array length.
 */
package cn.obladex.travelsky.widget.wheeldate.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器：条目为数组元素的文字
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		return item == null ? "" : item.toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
