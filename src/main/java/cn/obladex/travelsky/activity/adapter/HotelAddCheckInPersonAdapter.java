/*
 * Lists the check-in guests already added on the hotel booking page, one name per row, reusing
 * rows through PersonViewHolder. The adapter reads the list it was given directly, so changes to
 * that list show once notifyDataSetChanged is called.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.PersonViewHolder;
import cn.obladex.travelsky.beans.hotel.CheckInPersonModel;

import java.util.List;

/**
 * 酒店预订页已添加的入住人
 */
public class HotelAddCheckInPersonAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CheckInPersonModel> data;

	public HotelAddCheckInPersonAdapter(Context context, List<CheckInPersonModel> data) {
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
		PersonViewHolder holder;
		// A new row is inflated only when no row is offered for recycling; otherwise the holder
		// comes from the row's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_check_in_person_item, null);
			holder = new PersonViewHolder();
			holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		} else {
			holder = (PersonViewHolder) convertView.getTag();
		}
		// The name is set on every bind, so a recycled row drops the old one.
		holder.userNameTv.setText(data.get(position).getName());
		return convertView;
	}
}
