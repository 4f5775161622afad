/*
 * Holds the widgets for one flight in an order view. These are airline, plane type, airport, date,
 * discount, price, fee, count and sold-out labels, an icon, a price-reduction image and a price
 * layout.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 订单查看
 * 
 */
public class TicketViewHolder {
	public ImageView icon;
	public TextView airline;
	public TextView planeType;
	public TextView startAirport;
	public TextView endAirport;
	public TextView startDate;
	public TextView endDate;
	public TextView discount;
	public RelativeLayout priceLayout;
	public TextView ticketPrice;
	public TextView lcdFee;
	public TextView ticketCount;
	public TextView soldOutView;
	public ImageView priceReductionIv;
}
