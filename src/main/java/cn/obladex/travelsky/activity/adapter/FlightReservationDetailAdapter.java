/*
 * Shows reserved flights as an expandable list. Each group row shows date, flight number, discount
 * and price, and its single child row shows airline, start time and end time from the same
 * TicketReservationDetailModel. The adapter keeps the ExpandableListView it serves so that
 * onGroupExpanded can collapse every other group, leaving at most one flight open. Group and child
 * ids are plain positions.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.FlightReservationDetailViewHolder;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailModel;

import java.util.List;

/**
 * 机票预约详情：预约到的航班，每个航班展开一行详情
 */
public class FlightReservationDetailAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private List<TicketReservationDetailModel> data;
	/**
	 * This must be the list this adapter is set on, or the collapsing acts on a different view.
	 */
	private ExpandableListView mExpandableListView;

	public FlightReservationDetailAdapter(Context context, List<TicketReservationDetailModel> data, ExpandableListView exListView) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		mExpandableListView = exListView;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	/**
	 * 每个航班只有一行详情
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at 1 whatever the data, so every flight can be expanded, even one with no times.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child and group share one model, so this returns the group's flight whatever
		// childPosition is.
		return data.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// This is 0 in practice, since each group has exactly one child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		FlightReservationDetailViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ticket_reservation_group, null);
			holder = new FlightReservationDetailViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(holder);
		} else {
			holder = (FlightReservationDetailViewHolder) convertView.getTag();
		}
		TicketReservationDetailModel detail = data.get(groupPosition);
		holder.tv1.setText(detail.getFlightDate());
		holder.tv2.setText(detail.getFlightNo());
		// String.valueOf renders the raw number with no unit or formatting.
		holder.tv3.setText(String.valueOf(detail.getDiscount()));
		holder.tv4.setText(String.valueOf(detail.getPrice()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ticket_reservation_child, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Reads from the group's model; childPosition is not used.
		TicketReservationDetailModel detail = data.get(groupPosition);
		holder.tv1.setText(detail.getAirline());
		holder.tv2.setText(detail.getStartTime());
		holder.tv3.setText(detail.getEndTime());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 展开一个航班时关闭其他航班
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Example with 3 flights: expanding group 1 calls collapseGroup(0) and collapseGroup(2),
		// so only group 1 stays expanded.
		for (int i = 0; i < getGroupCount(); i++) {
			if (groupPosition != i) {
				// Collapsing a group that is already collapsed changes nothing, so the loop does
				// not need to check each group's state.
				mExpandableListView.collapseGroup(i);
			}
		}
	}
}
