/*
 * Shows traffic choices as the names of MetroInfoVo entries, one checkable row each. The row whose
 * position matches the constructor's index is checked. Each row reuses hotel_sift_item, and a
 * TextViewHolder is attached as the tag the first time the row is inflated. Later binds read that
 * holder instead of searching the view tree again.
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

public class HotelSiftTrafficAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<MetroInfoVo> data;
	/**
	 * Selected position, assigned only at construction. Any value that is not a valid position
	 * leaves all rows unchecked.
	 */
	private int index;

	public HotelSiftTrafficAdapter(Context context, List<MetroInfoVo> data, int index) {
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
		// Inflation and view lookups happen only when no view is offered for reuse.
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
		// The check is written in both branches so that state left by a reused view never carries
		// over.
		if (index == position) {
			holder.ctv.setChecked(true);
		} else {
			holder.ctv.setChecked(false);
		}

		return convertView;
	}

}
