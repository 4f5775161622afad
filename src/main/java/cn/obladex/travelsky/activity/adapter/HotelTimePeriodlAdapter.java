/*
 * Shows a fixed array of time-period strings as checkable rows in hotel_sift_item, with the entry
 * at the constructor's index checked. Row views are reused through a TextViewHolder stored as each
 * view's tag. The array is read directly for the count, the item and the row text.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;

public class HotelTimePeriodlAdapter extends BaseAdapter {
	
	private LayoutInflater mLayoutInflater;
	/**
	 * Time-period labels. getItem returns the String itself, and the count is the array length.
	 */
	private String[] data;
	private int index;
	
	public HotelTimePeriodlAdapter(Context context, String[] data, int index) {
		mLayoutInflater = LayoutInflater.from(context);
		this.data = data;
		this.index = index;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;
		// A fresh row is inflated and its text and check views are cached only when the list
		// offers none for reuse.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.hotel_sift_item, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tvtext);
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		holder.tv1.setText(data[position]);
		// Both states are set because a reused view keeps the check from its earlier row.
		if(index == position){
			holder.ctv.setChecked(true);
		}else{
			holder.ctv.setChecked(false);
		}

		return convertView;
	}
}
