/*
 * Shows a single list with two kinds of rows. Flight tickets that have not departed come first,
 * then hotel stays not yet begun. Positions below the ticket count index the ticket list directly,
 * and later positions index the hotel list after subtracting that count. Two view types keep the
 * ListView from handing a hotel row to a ticket position, or the reverse. Ticket rows also look up
 * an airline icon and load departure and arrival weather images asynchronously. Tags on the image
 * views guard against late writes into recycled rows.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.NoTakeOffTicket;
import cn.obladex.travelsky.beans.OrderNotStayingHotel;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.service.parse.ParseJson;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

public class TripNoDepartAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must be non-null, because getCount and every position test read its size.
	 */
	private List<NoTakeOffTicket> noTakeOffTicketList;

	/**
	 * Must be non-null, because getCount reads its size.
	 */
	private List<OrderNotStayingHotel> hotelList;

	public TripNoDepartAdapter(Context context,
			List<NoTakeOffTicket> noTakeOffTicketList,List<OrderNotStayingHotel> hotelList) {
		this.mContext = context;
		this.noTakeOffTicketList = noTakeOffTicketList;
		this.hotelList = hotelList;
	}

	@Override
	public int getCount() {
		// For example, 3 tickets and 2 hotels give 5 rows: positions 0 to 2 are tickets and 3 to 4
		// are hotels.
		return noTakeOffTicketList.size() + hotelList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 机票与酒店使用不同布局，复用时需区分类型
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Uses the same test as getView, so a recycled view always holds the holder fields that
		// match its layout.
		return position < noTakeOffTicketList.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One holder class serves both layouts. Only the fields for the inflated layout are
		// filled, and the others stay null.
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			if(position < noTakeOffTicketList.size()){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.no_take_off_ticket_item, null);
				holder.tvPlaneType = (TextView) convertView.findViewById(R.id.plane_type);
				holder.tvAirline = (TextView) convertView.findViewById(R.id.air_line);
				holder.tvFlightNo = (TextView) convertView.findViewById(R.id.flight_no);
				holder.tvStartCity = (TextView) convertView.findViewById(R.id.start_city);
				holder.tvStartTime = (TextView) convertView.findViewById(R.id.start_time);
				holder.tvStrartAirport = (TextView) convertView.findViewById(R.id.start_airport);
				holder.tvEndCity = (TextView) convertView.findViewById(R.id.end_city);
				holder.tvEndTime = (TextView) convertView.findViewById(R.id.end_time);
				holder.tvEndAirport = (TextView) convertView.findViewById(R.id.end_airport);
				holder.tvStartDate = (TextView) convertView.findViewById(R.id.start_date);
				holder.tvCabinType = (TextView) convertView.findViewById(R.id.cabin_type);
				holder.imgAir = (ImageView) convertView.findViewById(R.id.img_air);
				holder.startWeather = (ImageView) convertView.findViewById(R.id.start_weather);
				holder.endWeather = (ImageView) convertView.findViewById(R.id.end_weather);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.no_staying_hotel_item, null);
				holder.tvHotel = (TextView) convertView.findViewById(R.id.hotel_id);
				holder.tvRoomType = (TextView) convertView.findViewById(R.id.room_type);
				holder.tvHotelAddr = (TextView) convertView.findViewById(R.id.hotel_addr);
				holder.tvLiveDate = (TextView) convertView.findViewById(R.id.live_date);
				holder.tvLeftDate = (TextView) convertView.findViewById(R.id.left_date);
				holder.tvPassName = (TextView) convertView.findViewById(R.id.pass_name);
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position < noTakeOffTicketList.size()){
			final NoTakeOffTicket noTakeOffTicket = noTakeOffTicketList.get(position);
			holder.tvPlaneType.setText(noTakeOffTicket.getPlaneType());
			holder.tvAirline.setText(noTakeOffTicket.getAirline());
			holder.tvFlightNo.setText(noTakeOffTicket.getFlightNo());
			holder.tvStartCity.setText(noTakeOffTicket.getDepartureCity());
			// Takes characters 11 to 15, the hour and minute when the string holds a 10-character
			// date, one separator and then the time. A string shorter than 16 characters throws.
			holder.tvStartTime.setText(noTakeOffTicket.getDepartureTime().substring(11,16));
			holder.tvStrartAirport.setText(noTakeOffTicket.getStartAirport());
			holder.tvEndCity.setText(noTakeOffTicket.getArrivalCity());
			holder.tvEndTime.setText(noTakeOffTicket.getArrivalTime().substring(11,16));
			holder.tvEndAirport.setText(noTakeOffTicket.getEndAirport());
			// The first 10 characters are taken as the date part of the departure time.
			holder.tvStartDate.setText(noTakeOffTicket.getDepartureTime().substring(0, 10));
			holder.tvCabinType.setText(noTakeOffTicket.getCabinType());

			// The airline code list is loaded and parsed each time a ticket row binds. The loop
			// has no break, so the last matching name wins. With no match, the icon is left empty.
			List<AirLineCodeVo> airLineList = ParseJson.getAirLineCode(ParseJson.initaiRlineCodeList("airline_code"));
			// Cleared first, so a recycled row does not keep the previous airline's icon.
			holder.imgAir.setImageDrawable(null);
			for(AirLineCodeVo airline : airLineList){
				if(noTakeOffTicket.getAirline().equals(airline.getName())){
					holder.imgAir.setImageResource(ItktUtil.getFlightIconResId(airline.getCode()));
				}
			}
			// A final copy is needed for the anonymous callbacks. A callback writes only if the
			// row still shows the ticket it was started for.
			final ViewHolder holder1 = holder;
			// The ticket object itself is the tag. The callbacks compare it by identity to find
			// out whether the row was rebound meanwhile.
			holder1.startWeather.setTag(noTakeOffTicket);
			holder1.endWeather.setTag(noTakeOffTicket);
			// Old weather images are cleared, so a recycled row shows nothing until its own images
			// arrive.
			holder1.startWeather.setImageDrawable(null);
			holder1.endWeather.setImageDrawable(null);
			AsyncImageLoader.loadPNGBitmap(noTakeOffTicket.getDepartureWeather(), new AsyncImageLoader.ImageCallback(){
				@Override
				public void imageLoaded(Bitmap bitmap) {
					// A null bitmap leaves the image empty.
					if(bitmap != null && holder1.startWeather.getTag() == noTakeOffTicket){
						holder1.startWeather.setImageBitmap(bitmap);
					}
				}
			});
			// Uses the same null and identity checks as the departure callback.
			AsyncImageLoader.loadPNGBitmap(noTakeOffTicket.getArrivalWeather(), new AsyncImageLoader.ImageCallback(){
				@Override
				public void imageLoaded(Bitmap bitmap) {
					if(bitmap != null && holder1.endWeather.getTag() == noTakeOffTicket){
						holder1.endWeather.setImageBitmap(bitmap);
					}
				}
			});
			return convertView;
		}
		// Hotel rows are offset by the ticket count: with 3 tickets, position 4 reads hotel index
		// 1.
		OrderNotStayingHotel hotel = this.hotelList.get(position - noTakeOffTicketList.size());
		holder.tvHotel.setText(hotel.getHotelName());
		holder.tvRoomType.setText(hotel.getRoomTypeName());
		holder.tvHotelAddr.setText(hotel.getHotelAddress());
		holder.tvLiveDate.setText(hotel.getCheckInDate());
		holder.tvLeftDate.setText(hotel.getCheckOutDate());
		holder.tvPassName.setText(hotel.getPeopleName());

		return convertView;
	}

	/**
	 * Non-static, so each holder keeps a reference to the adapter. Ticket fields come first, then
	 * hotel fields.
	 */
	class ViewHolder{
		TextView tvPlaneType;
		TextView tvAirline;
		TextView tvFlightNo;
		TextView tvStartCity;
		TextView tvStartTime;
		TextView tvStrartAirport;
		TextView tvEndCity;
		TextView tvEndTime;
		TextView tvEndAirport;
		TextView tvStartDate;
		TextView tvCabinType;
		ImageView imgAir;
		ImageView startWeather;
		ImageView endWeather;
		//酒店
		TextView tvHotel;
		TextView tvRoomType;
		TextView tvHotelAddr;
		TextView tvLiveDate;
		TextView tvLeftDate;
		TextView tvPassName;
	}
}
