/*
 * Holds the widgets for one flight looked up by departure and arrival. These are airline name and
 * flight number labels, departure and arrival places with their times, two images, a flight state
 * image and a linear layout.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlightByStartArrivalHodler {
	public ImageView img;
	public TextView airlineName;
	public TextView airlineFlightNo;
	public TextView departure;
	public TextView departureTime;
	public TextView arrival;
	public TextView arrivalTime;
	public LinearLayout ll;
	public ImageView airlineImg;
	public ImageView flightState;

}
