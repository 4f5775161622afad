/*
 * Builds one row per flight order, showing total price, date, a trip-type label and a coloured
 * state badge. A one-way order shows a single flight block. Any other type shows a two-leg block
 * whose flight numbers, times and places are taken from "&"-separated strings. Views are reused
 * through an OrderListHolder stored as the tag. Every bind switches the visibility of both blocks
 * so that a reused row shows only the right one.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.OrderListHolder;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoModel;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Context used to get a LayoutInflater each time a new row is inflated.
	 */
	private Context mContext;
	private List<FlightsOrderSituationInfoModel> orderList;

	public List<FlightsOrderSituationInfoModel> getOrderList() {
		return orderList;
	}
	/**
	 * Replaces the list reference only. The list shows the new orders the next time it asks the
	 * adapter for rows, for example after notifyDataSetChanged.
	 */
	public void setOrderList(List<FlightsOrderSituationInfoModel> orderList) {
		this.orderList = orderList;
	}
	public OrderListAdapter(Context mContext,
			List<FlightsOrderSituationInfoModel> orderList) {
		super();
		this.mContext = mContext;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListHolder holder = null;
		if (convertView == null) {
			// The row is inflated and all its child views are looked up only when no view is
			// offered for reuse. After that the holder from the tag is used.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_list_item, null);
			holder = new OrderListHolder();
			holder.ticketPrice = (TextView) convertView.findViewById(R.id.ticket_price);
			holder.fligtType = (TextView) convertView.findViewById(R.id.fligt_type);
			holder.lcdId = (LinearLayout) convertView.findViewById(R.id.lcd_id);
			holder.imgId = (ImageView) convertView.findViewById(R.id.img_id);
			holder.fdFlightNumberId = (TextView) convertView.findViewById(R.id.fd_flight_number_id);
			holder.departureAirlineId = (TextView) convertView.findViewById(R.id.departure_airline_id);
			holder.arrivalAirlineId = (TextView) convertView.findViewById(R.id.arrival_airline_id);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.airlineId = (LinearLayout) convertView.findViewById(R.id.airline_id);
			holder.ivId = (ImageView) convertView.findViewById(R.id.iv_id);
			holder.ivId2 = (ImageView) convertView.findViewById(R.id.iv1);
			holder.fligtNo = (TextView) convertView.findViewById(R.id.fligt_no);
			holder.fligtName = (TextView) convertView.findViewById(R.id.fligt_name);
			holder.departureId = (TextView) convertView.findViewById(R.id.departure_id);
			holder.arrivalId = (TextView) convertView.findViewById(R.id.arrival_id);
			holder.departureTimeId = (TextView) convertView.findViewById(R.id.departure_time_id);
			holder.arrivalTimeId = (TextView) convertView.findViewById(R.id.arrival_time_id);
			holder.dateId = (TextView) convertView.findViewById(R.id.date_id);
			holder.flightState = (TextView) convertView.findViewById(R.id.flight_state);
			convertView.setTag(holder);
		} else {
			holder = (OrderListHolder) convertView.getTag();
		}
		FlightsOrderSituationInfoModel info = orderList.get(position);
		//总价格
		holder.ticketPrice.setText(info.getTotalPrice());
		//出发日期
		holder.dateId.setText(info.getDate());
		//订单类型，单程，往返，联程
		switch (info.getFlightType()) {
		// Values 1, 2 and 3 get a label. Any other value sets no text here, so a reused row keeps
		// its previous label.
		case 1:
			holder.flightState.setText("单程 ");
			break;
		case 2:
			holder.flightState.setText("往返 ");
			break;
		case 3:
			holder.flightState.setText("联程 ");
			break;
		}
		
		// Type 1 shows the single-flight block and hides the two-leg block. Both visibilities are
		// set because a reused row may have shown the other layout.
		if ( 1 ==info.getFlightType()) {
			holder.lcdId.setVisibility(View.VISIBLE);
			holder.airlineId.setVisibility(View.GONE);
			// The first two characters of the flight number pick the icon. A flight number shorter
			// than two characters throws StringIndexOutOfBoundsException.
			String flightNo = info.getFlightNo().substring(0, 2);
			holder.imgId.setImageResource(ItktUtil.getFlightIconResId(flightNo));
			//航班号
			holder.fdFlightNumberId.setText(info.getFlightNo());
			//出发地
			holder.departureAirlineId.setText(info.getDeparture());
			//目的地
			holder.arrivalAirlineId.setText(info.getArrival());
			//时间
			holder.time.setText(info.getDepartureDate());
		} else {
			// Every type other than 1 lands here, including values outside 1 to 3.
			holder.airlineId.setVisibility(View.VISIBLE);
			holder.lcdId.setVisibility(View.GONE);
			// 两段航程的数据以 & 分隔
			String flightNo = info.getFlightNo().substring(0, 2);
			// The second leg's icon code is the first two characters after the "&". For example,
			// "AB123&CD456" gives "AB" and "CD". A value with no "&" splits into one element, so
			// index 1 throws ArrayIndexOutOfBoundsException.
			String flightNo2 = info.getFlightNo().split("&")[1].substring(0,2);
			holder.ivId.setImageResource(ItktUtil.getFlightIconResId(flightNo));
			holder.ivId2.setImageResource(ItktUtil.getFlightIconResId(flightNo2));
			holder.fligtNo.setText(info.getFlightNo().split("&")[0]);
			holder.fligtName.setText(info.getFlightNo().split("&")[1]);
			// The departure-date string holds both legs' times, split on "&" into the first and
			// second time views.
			holder.departureTimeId.setText(info.getDepartureDate().split("&")[0]);
			holder.arrivalTimeId.setText(info.getDepartureDate().split("&")[1]);
			// For type 2, both place names come from the departure string. For example, departure
			// "X&Y" shows X and Y. For other types, the first name comes from the departure string
			// and the second from the arrival string's part after "&".
			if (2 ==info.getFlightType()) {
				holder.departureId.setText(info.getDeparture().split("&")[0]);
				holder.arrivalId.setText(info.getDeparture().split("&")[1]);
			} else {
				holder.departureId.setText(info.getDeparture().split("&")[0]);
				holder.arrivalId.setText(info.getArrival().split("&")[1]);
				}
			}
		
	//订单状态
		switch (info.getState()) {
		case 0:
			holder.fligtType.setText("待支付");
			holder.fligtType.setBackgroundResource(R.drawable.daizhifu);
			break;
		case 1:
			holder.fligtType.setText("支付中");
			holder.fligtType.setBackgroundResource(R.drawable.daizhifu);
			break;
		case 2:
			holder.fligtType.setText("已出票");
			holder.fligtType.setBackgroundResource(R.drawable.green_bg);
			break;
		case 3:
			holder.fligtType.setText("有退票");
			holder.fligtType.setBackgroundResource(R.drawable.lvse);
			break;
		case 4:
			holder.fligtType.setText("已使用");
			holder.fligtType.setBackgroundResource(R.drawable.green_bg);
			break;
		case 5:
			holder.fligtType.setText("已退票");
			holder.fligtType.setBackgroundResource(R.drawable.lvse);
			break;
		case 6:
			holder.fligtType.setText("已取消");
			holder.fligtType.setBackgroundResource(R.drawable.huise);
			break;
		}
		return convertView;

	}
	
}
