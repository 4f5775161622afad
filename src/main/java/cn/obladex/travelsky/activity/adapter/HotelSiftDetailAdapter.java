/*
 * Works like the brand filter list but over plain strings. Each row shows data.get(position) in
 * the shared hotel_sift_item layout and is checked only when its position equals the index fixed
 * at construction.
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

import java.util.List;

/**
 * 酒店筛选部分的Adapter
 * 
 */
public class HotelSiftDetailAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater ;
	private List<String> data ;
	/**
	 * Selected position; with index 2 and three strings, only the last row is checked, while -1
	 * checks none.
	 */
	private int index;
	public HotelSiftDetailAdapter(Context context,List<String> data,int index) {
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
		TextViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.hotel_sift_item, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tvtext);
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder) convertView.getTag();
		}
		 holder.tv1.setText(data.get(position));
		 // The mark is written on every call because a recycled row may arrive still checked from
		 // an earlier position.
		 if(index == position){
			 holder.ctv.setChecked(true);
		 }else{
			 holder.ctv.setChecked(false);
		 }
		return convertView ;
	}

}
