/*
 * Shows a list of MetroVo entries by name, one checkable row each, and marks as checked the row at
 * the position given to the constructor. getView inflates hotel_sift_item only when no view is
 * passed in for reuse. It keeps the row's text and check views in a TextViewHolder stored as the
 * view's tag, then fills them again on every call. The list is kept by reference, so getCount and
 * getView read its contents at the time they are called.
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
import cn.obladex.travelsky.beans.hotel.MetroVo;

import java.util.List;

public class HotelSiftMetroAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<MetroVo> data;
	/**
	 * Position of the checked row. It is set only in the constructor, so a value outside
	 * 0..size-1, such as -1, leaves every row unchecked.
	 */
	private int index;

	public HotelSiftMetroAdapter(Context context, List<MetroVo> data, int index) {
		mLayoutInflater = LayoutInflater.from(context);
		this.data = data;
		this.index = index;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;
		// A null convertView means the list has no view to reuse, so the layout is inflated and
		// its child views are looked up once here. Reused views skip the lookups by reading the
		// holder from the tag.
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
		MetroVo mMetro = data.get(position);
		holder.tv1.setText(mMetro.getName());
		// Both branches set the state, because a reused view still carries the check from the row
		// it showed before.
		if(index == position){
			holder.ctv.setChecked(true);
		}else{
			holder.ctv.setChecked(false);
		}

		return convertView;
	}

}
