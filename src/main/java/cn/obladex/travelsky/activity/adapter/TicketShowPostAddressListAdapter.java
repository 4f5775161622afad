/*
 * Shows mailing addresses as rows with recipient name, postal code, a combined address line, an
 * edit control and an optional check mark. The constructor's context must be a
 * TicketShowPostAddressActivity. It is cast to that type and later used to start the address
 * detail screen for a result with request code 100. The isFromCenter flag hides the check mark.
 * Otherwise each row's check state mirrors the address's checked field, so a selection change has
 * to be made on the data and then redrawn.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ticket.ticket.TicketPostAddressDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 航空机票展示邮寄地址Adapter
 */
public class TicketShowPostAddressListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<PostAddressVo> data;
	private TicketShowPostAddressActivity mTicketShowPostAddressActivity;
	private boolean isFromCenter;
	/**
	 * 構造函数
	 * @param _context
	 * @param _data
	 */
	public TicketShowPostAddressListAdapter(Context _context,List<PostAddressVo> _data,boolean isFromCenter) {
		data = _data;
		mInflater = LayoutInflater.from(_context);
		// Throws ClassCastException if any other kind of context is passed in.
		mTicketShowPostAddressActivity = (TicketShowPostAddressActivity)_context;
		this.isFromCenter = isFromCenter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return data.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return data.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			holder = new TextViewHolder();
			convertView = mInflater.inflate(R.layout.ticket_show_post_address_item, null);

			holder.tv1 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		final PostAddressVo  postAddress = data.get(position);
		
		holder.tv1.setText(postAddress.getName());
		holder.tv2.setText(postAddress.getPostCode());
		// Joins province, city, area and street with no separators. String.valueOf and
		// StringBuilder.append both render a null part as the text "null".
		String str = new StringBuilder(String.valueOf(postAddress.getProvinceName())).append(postAddress.getCityName()).append(postAddress.getAreaName()).append(postAddress.getPostalAddress()).toString();
		holder.tv3.setText(str);
		// The listener is set again on every bind, so a recycled row opens the detail screen for
		// its current position and not the one it was first built for.
		holder.tv5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the entry again at click time from the shared list, at the position
				// captured when the row was bound.
				PostAddressVo  postAddress = data.get(position);
				Intent intent  = new Intent(mTicketShowPostAddressActivity,TicketPostAddressDetailActivity.class);
				intent.putExtra("postAddress", postAddress);
				intent.putExtra("position", position);
				ItktUtil.intentFowardResult(mTicketShowPostAddressActivity, intent,100);
			}
		});
		
		// Both branches set visibility so that a recycled row never keeps the other mode's state.
		if(isFromCenter){
			holder.ctv.setVisibility(View.GONE);
		}else{
			holder.ctv.setVisibility(View.VISIBLE);
			holder.ctv.setChecked(postAddress.isChecked());
		}
		
		return convertView;
	}

}
