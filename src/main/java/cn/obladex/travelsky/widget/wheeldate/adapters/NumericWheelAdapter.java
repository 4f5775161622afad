/*
 * Maps a row index to minValue plus the index, written with the given format string.
 */
package cn.obladex.travelsky.widget.wheeldate.adapters;

import android.content.Context;

/**
 * 数字滚轮适配器：条目为minValue到maxValue（含）的整数，按format格式化，如"%02d月"
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * The flag changes nothing here: the items are the same as with the four-argument form.
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, boolean flag) {
		this(context, minValue, maxValue, format);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// With minValue 1 and "%02d月", index 2 gives "03月".
		return String.format(format, minValue + index);
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}
}
