/*
 * Lists the user's upcoming trips. It fetches tickets that have not yet taken off, and only after
 * that succeeds does it fetch hotel orders not yet stayed in. When both lists are in, the adapter
 * shows tickets first and hotels after them. Tapping a ticket opens the flight-status search for
 * its flight number, and tapping a hotel opens a map at its coordinates. Status 100 from either
 * request is treated as an empty list. If both lists end up empty, the screen shows a tip and
 * closes.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.adapter.TripNoDepartAdapter;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicFNoSerchActivity;
import cn.obladex.travelsky.beans.NoTakeOffTicket;
import cn.obladex.travelsky.beans.NoTakeOffTicketListResponse;
import cn.obladex.travelsky.beans.OrderNotStayingHotel;
import cn.obladex.travelsky.beans.OrderNotStayingHotelList;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

public class TripNoDepartActivity extends AbstractActivity {

	private ListView listview;
	private List<NoTakeOffTicket> noTakeOffTicketList;
	private List<OrderNotStayingHotel> hotelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_no_depart_activity);
		titleView.setText("行程");

		listview = (ListView) findViewById(R.id.list_view);

		getData();

	}

	private void initListView() {
		listview.setAdapter(new TripNoDepartAdapter(TripNoDepartActivity.this, noTakeOffTicketList, hotelList));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Rows follow the adapter's order, tickets first. For example, with 3 tickets,
				// position 4 maps to hotel index 4 - 3 = 1.
				if ( position < noTakeOffTicketList.size() ) {
					intent.putExtra("flag", true);
					intent.putExtra("flightNo", noTakeOffTicketList.get(position).getFlightNo());
					ItktUtil.intentForwardNetWork(TripNoDepartActivity.this, FlightDynamicFNoSerchActivity.class, intent);
				} else {
					HotelVo hotel = new HotelVo();

					// Only the latitude and longitude are copied into a new HotelVo for the map
					// screen.
					hotel.setLatitude(hotelList.get(position - noTakeOffTicketList.size()).getLat());
					hotel.setLongitude(hotelList.get(position - noTakeOffTicketList.size()).getLon());
					intent.putExtra("hotel", hotel);

					ItktUtil.intentForward(TripNoDepartActivity.this, ItktMapActivity.class, intent);
				}
			}
		});
	}

	private void getData() {

		new ItktOtherAsyncTask<Void, Void, NoTakeOffTicketListResponse>() {

			@Override
			public NoTakeOffTicketListResponse before(Void... params) throws Exception {
				return RemoteImpl.getInstance().searchNoTakeOffTicketList(ItktApplication.USER_ID);
			}

			@Override
			public void after(NoTakeOffTicketListResponse result) {

				// Any status other than 0 or 100 is a failure: it shows the server message and
				// closes the screen without loading hotels.
				if (result.getStatusCode() != 0 && result.getStatusCode() != 100) {
					showShortToastMessage(result.getMessage());
					finish();
				} else {
					if (result.getStatusCode() == 100) {
						noTakeOffTicketList = new ArrayList<NoTakeOffTicket>();
					} else {
						noTakeOffTicketList = result.getNoTakeOffTicketList();
					}

					// The hotel request is chained here so that noTakeOffTicketList is already set
					// when the hotel callback checks its size.
					getNoStayHotel();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();

	}

	protected void getNoStayHotel() {

		// The task is wrapped in a cancelable waiting dialog, which the callback dismisses first.
		showWaitingDialog2(new ItktOtherAsyncTask<Void, Void, OrderNotStayingHotelList>() {

			@Override
			public OrderNotStayingHotelList before(Void... params) throws Exception {
				return RemoteImpl.getInstance().orderNotStayingHotelList(ItktApplication.USER_ID, "1", "4");
			}

			@Override
			public void after(OrderNotStayingHotelList result) {
				dissmissWaitingDialog2();
				// A failure here only shows the message. The screen stays open without a list.
				if (result.getStatusCode() != 0 & result.getStatusCode() != 100) {
					showShortToastMessage(result.getMessage());
				} else {
					if (result.getStatusCode() == 100) {
						hotelList = new ArrayList<OrderNotStayingHotel>();
					} else {
						hotelList = result.getHotelList();
					}

					// Closing when both lists are empty avoids showing a blank list.
					if (noTakeOffTicketList.size() == 0 && hotelList.size() == 0) {
						showShortToastMessage(getResources().getString(R.string.no_depart_trip_tip));
						finish();
					} else {
						initListView();
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute(), "正在加载数据，请稍后...", true, true);

	}
}
