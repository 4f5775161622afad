/*
 * Shows order filter options from a fixed string array as checkable grid items, with the checked
 * state supplied by SelectStatesAdapter. Each item is a single CheckedTextView holding both the
 * label and the mark.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;

/**
 * 订单列表顶部的筛选条件，勾选的是选中的条件
 */
public class HotelOrderListFilterAdapter extends SelectStatesAdapter {

	private LayoutInflater mInflater;
	private String[] items;

	public HotelOrderListFilterAdapter(Context context, String[] items) {
		// The base is sized from the array length, which cannot change because the array object is
		// kept as given.
		super(items.length);
		mInflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_order_filter_griditem, null);
			holder = new TextViewHolder();
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		holder.ctv.setText(items[position]);
		// The check is set again on every bind, so recycled items match the current selection.
		holder.ctv.setChecked(getItemSelectState(position));
		return convertView;
	}
}
