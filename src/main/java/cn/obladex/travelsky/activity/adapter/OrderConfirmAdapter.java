/*
 * Lists the guest names for a hotel order, one plain string per row, with no click handling. Rows
 * are reused through TextViewHolder.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;

import java.util.List;

/**
 * 酒店订单的入住人姓名列表
 */
public class OrderConfirmAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> data;

	public OrderConfirmAdapter(Context context, List<String> data) {
		// The list is kept by reference and not copied, so later changes to it appear once the
		// adapter is told to refresh.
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
		TextViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_order_confirm_listitem, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// The string is shown as it is; a null entry gives an empty text view.
		holder.tv1.setText(data.get(position));
		return convertView;
	}
}
