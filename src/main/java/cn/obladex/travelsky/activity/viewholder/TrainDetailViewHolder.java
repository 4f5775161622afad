/*
 * Holds seat type, price and ticket count labels plus a book button for one seat type.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.Button;
import android.widget.TextView;

public class TrainDetailViewHolder {
	public TextView seatType;
	public TextView ticketPrice;
	public TextView ticketNum;
	public Button book;

}
