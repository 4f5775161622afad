/*
 * Holds the widgets for one flight order entry. These are labels for flight name, number and type,
 * ticket price, departure and arrival times, places and airlines, date, time and flight state,
 * plus three images and two linear layouts. The fields are public and null until the code that
 * creates the holder assigns them.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//我的订单第一项
public class OrderListHolder {
	public ImageView imgId; //订单状态
	public TextView fligtName;
	public TextView fligtNo;
	public TextView fligtType;
	public TextView ticketPrice;
	public TextView departureTimeId;
	public TextView arrivalTimeId;
	public TextView departureId;
	public TextView arrivalId;
	public TextView fdFlightNumberId;
	public ImageView ivId;
	public TextView time;
	public TextView flightState;
	public TextView dateId;
	public LinearLayout lcdId;
	public LinearLayout airlineId;
	public TextView departureAirlineId;
	public TextView arrivalAirlineId;
	public ImageView ivId2;
}
