/*
 * Re-exposes the parent array adapter under this package without adding behaviour.
 */
package cn.obladex.travelsky.widget.city.adapters;

import android.content.Context;

/**
 * 省市区滚轮的数组适配器
 */
public class ArrayWheelAdapter<T> extends cn.obladex.travelsky.widget.wheeldate.adapters.ArrayWheelAdapter<T> {

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, items);
	}
}
