/*
 * Shows MetroInfoVo entries by name in the same hotel_sift_item row as the other filter adapters,
 * with one row checked. That row is the one whose position equals the index given at construction.
 * Reused views come with a TextViewHolder in their tag, so findViewById runs only when a fresh row
 * is inflated.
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
import cn.obladex.travelsky.beans.hotel.MetroInfoVo;

import java.util.List;

public class HotelSiftMetroDetailAdapter extends BaseAdapter {
	
	private LayoutInflater mLayoutInflater;
	private List<MetroInfoVo> data;
	/**
	 * Checked position, fixed for the life of the adapter. A different selection needs a new
	 * adapter instance.
	 */
	private int index;

	public HotelSiftMetroDetailAdapter(Context context, List<MetroInfoVo> data, int index) {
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
		// Only a freshly inflated view gets a holder. Every later call depends on the tag set
		// here.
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
		MetroInfoVo mMetroInfo = data.get(position);
		holder.tv1.setText(mMetroInfo.getName());
		// The check is set or cleared on every bind, so a reused view cannot keep the previous
		// row's state.
		if(index == position){
			holder.ctv.setChecked(true);
		}else{
			holder.ctv.setChecked(false);
		}

		return convertView;
	}
	
}
