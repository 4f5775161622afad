/*
 * Holds the labels for one reservation's start and end cities, its start and end dates, submit
 * date and discount.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.TextView;

public class FlightReservationViewHolder {
	public TextView startCity;
	public TextView endCity;
	public TextView startDate;
	public TextView endDate;
	public TextView submitDate;
	public TextView discount;

}
