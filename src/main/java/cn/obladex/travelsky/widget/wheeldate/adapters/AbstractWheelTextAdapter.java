/*
 * Builds every wheel row as a single centred TextView. Each row holds the text the subclass gives
 * for an index, or no text for the padding rows. Observers are stored in a DataSetObservable and
 * can be added or removed.
 */
package cn.obladex.travelsky.widget.wheeldate.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字条目的滚轮适配器：每个条目是一行居中的文字，文字由子类给出
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	private DataSetObservable dataSetObservable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第index个条目的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View convertView) {
		// A TextView passed in is reused as it is; anything else, including null, gets a new view
		// styled below.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		// 18 sp dark grey text on one line, with 6 dp of padding above and below, sets each row's
		// height.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setTextColor(0xFF333333);
		textView.setSingleLine();
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}
}
