/*
 * Shows saved ticket reservation requests as rows of departure and arrival city, start and end
 * date, cabin discount and creation time. getView reuses a FlightReservationViewHolder kept as the
 * row tag and fills all six text views from the model at that position, fetched through getItem.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.FlightReservationViewHolder;
import cn.obladex.travelsky.beans.flights.TicktReservationModel;

import java.util.List;

public class FlightReservationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

    private List<TicktReservationModel> data;

	/**
	 * Last model bound by getView; it is overwritten on every call, so it carries no meaning
	 * between calls.
	 */
	private TicktReservationModel ticketReservation;


	/**
	 * The list is kept by reference, so changes the caller makes show up once the list view is
	 * refreshed.
	 */
	public FlightReservationAdapter(Context context, List<TicktReservationModel> ticketReservationList) {
        this.mInflater = LayoutInflater.from(context);
        this.data = ticketReservationList;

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
		FlightReservationViewHolder holder;
		if (convertView == null) {
			holder = new FlightReservationViewHolder();
			convertView = this.mInflater.inflate(R.layout.ticket_flight_reservation_item, null);
            holder.startCity = (TextView) convertView.findViewById(R.id.start_city);
            holder.endCity = (TextView) convertView.findViewById(R.id.end_city);
            holder.startDate = (TextView) convertView.findViewById(R.id.start_date);
            holder.endDate = (TextView) convertView.findViewById(R.id.end_date);
            holder.discount = (TextView) convertView.findViewById(R.id.discount);
            holder.submitDate = (TextView) convertView.findViewById(R.id.submit_date);
			convertView.setTag(holder);
		} else {
			holder = (FlightReservationViewHolder) convertView.getTag();
		}
        // getItem returns Object, hence the cast; it indexes the same list that getCount reports
        // on.
        ticketReservation = (TicktReservationModel) this.getItem(position);
        holder.startCity.setText(ticketReservation.getDeparture());
        holder.endCity.setText(ticketReservation.getArrival());
        holder.startDate.setText(ticketReservation.getStarteDate());
        holder.endDate.setText(ticketReservation.getEndDate());
        // String.valueOf turns the discount into plain text; passing a bare int to setText would
        // instead be taken as a string resource id.
        holder.discount.setText(String.valueOf(ticketReservation.getCabinDiscount()));
        holder.submitDate.setText(ticketReservation.getCreateTime());

		return convertView;
	}

}
