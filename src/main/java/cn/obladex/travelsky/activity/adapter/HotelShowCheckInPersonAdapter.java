/*
 * Lists check-in people, each row showing a name and a checkbox. getView reuses a
 * ShowPassengerViewHolder from the row tag and copies the name and checked flag from the
 * CheckInPersonModel at that position.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.ShowPassengerViewHolder;
import cn.obladex.travelsky.beans.hotel.CheckInPersonModel;

import java.util.List;

/**
 * 酒店的入住人选择的adapter
 * 
 */
public class HotelShowCheckInPersonAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Rows map one to one onto this list, and getItem returns the model itself, which lets a click
	 * handler change its checked flag.
	 */
	private List<CheckInPersonModel> data ;
	public HotelShowCheckInPersonAdapter(Context context,List<CheckInPersonModel> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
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
		ShowPassengerViewHolder holder;
		if (null == convertView) {
			holder = new ShowPassengerViewHolder();
			convertView = mInflater.inflate(R.layout.hotel_show_check_in_person_item,null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			convertView.setTag(holder);
		}else{
			holder = (ShowPassengerViewHolder) convertView.getTag();
		}
		 CheckInPersonModel checkInPerson = data.get(position);
		 holder.tv1.setText(checkInPerson.getName());
		 // The box only mirrors the model and nothing here writes a tap back. A selection change
		 // must be made on the model and the list refreshed, or a recycled row shows the old
		 // state.
		 holder.checkbox.setChecked(checkInPerson.isChecked());
		return convertView;
	}

}
