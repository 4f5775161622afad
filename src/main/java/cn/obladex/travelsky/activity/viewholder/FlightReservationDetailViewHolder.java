/*
 * Holds four plain text widgets, and each stays null until assigned.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.TextView;

public class FlightReservationDetailViewHolder {
	public TextView tv1;
	public TextView tv2;
	public TextView tv3;
	public TextView tv4;

}
