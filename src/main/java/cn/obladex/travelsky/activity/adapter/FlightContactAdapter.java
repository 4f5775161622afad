/*
 * Lists the passengers already added to a ticket order, one row each with a label and a delete
 * button. Tapping delete opens a confirmation dialog through the hosting activity. The listener
 * given to that dialog removes the entry from the list, refreshes the rows and sends a message
 * with what 501 to deleteHandler.
 */
package cn.obladex.travelsky.activity.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectFillInActivity;
import cn.obladex.travelsky.activity.viewholder.PersonViewHolder;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.utils.MyCustomDialog;

import java.util.List;

public class FlightContactAdapter extends BaseAdapter {

	private List<PassengerModel> list;

	private LayoutInflater mInflater;

	private TicketSelectFillInActivity mContext;

	/**
	 * Receives the message sent after each confirmed deletion; the adapter only sends to it.
	 */
	private Handler deleteHandler;

	public FlightContactAdapter(TicketSelectFillInActivity context,
			List<PassengerModel> list2, Handler deleteHandler) {
		mInflater = LayoutInflater.from(context);
		this.list = list2;
		mContext = context;
		this.deleteHandler = deleteHandler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonViewHolder view = null;
		if (convertView == null) {
			view = new PersonViewHolder();
			convertView = mInflater.inflate(R.layout.flight_contact_item, null);
			view.userNameTv = (TextView) convertView
					.findViewById(R.id.user_name);
			view.image = (RelativeLayout) convertView.findViewById(R.id.image);
			convertView.setTag(view);
		} else {
			view = (PersonViewHolder) convertView.getTag();
		}
		PassengerModel pass = list.get(position);
		view.image.setVisibility(View.VISIBLE);
		view.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.showConfirmDialog(
						mContext.getString(R.string.prompt),
						mContext.getString(R.string.delete_user_info),
						new MyCustomDialog.OnClickListener() {
							@Override
							public void onClick() {
								// position was fixed when this row was bound; notifyDataSetChanged
								// rebinds every row, so the listeners refer to current positions
								// again. The list removed from is the caller's, since the
								// constructor keeps its reference.
								list.remove(position);
								notifyDataSetChanged();
								Message msg = new Message();
								msg.what = 501;
								deleteHandler.sendMessage(msg);
							}
						});
			}
		});
		String message = pass.getName();
		// Type 0 shows the certificate number and any other type shows the birthday, joined to the
		// name with a full-width colon, as in "name：number".
		if (pass.getType() == 0) {
			message += "：" + pass.getCertNum();
		} else {
			message += "：" + pass.getBirthday();
		}

		view.userNameTv.setText(message);
		return convertView;
	}
}
