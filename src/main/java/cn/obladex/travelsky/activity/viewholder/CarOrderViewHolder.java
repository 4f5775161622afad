/*
 * Keeps the seven labels for one car rental order, covering its status, car, price, type, and
 * take, return and submit dates.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.TextView;

/**
 * 租车订单
 * 
 */
public class CarOrderViewHolder {
	public TextView orderStatus;
	public TextView carName;
	public TextView orderPrice;
	public TextView typeDesc;
	public TextView takeDate;
	public TextView returnDate;
	public TextView submitDate;

}
