package cn.obladex.travelsky.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceRecommendActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceRecommendHistoryActivity;
import cn.obladex.travelsky.activity.ticket.reservation.AddTicketReservationActivity;
import cn.obladex.travelsky.activity.ticket.reservation.FlightReservationActivity;
import cn.obladex.travelsky.activity.ticket.reservation.TicketReservationDetailActivity;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import org.junit.Test;

/** The 订单 (fare reservations) and 降价 (price drops) tabs. */
public class FareWatchTest extends AppTestBase {

	/** Hands a finished screen's result back to the one that started it. */
	static void result(Activity caller, Activity done) {
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		settle();
	}

	@Test
	public void fareReservationAddAndDelete() throws Exception {
		login();
		HomeActivity home = (HomeActivity) launch();
		click(home, R.id.ticket_id);
		FlightReservationActivity list = (FlightReservationActivity) FlightDynamicTest.tab(next(home, TicketMenuActivity.class), R.id.rb_id2);
		click(list, R.id.addTickeReservation);
		AddTicketReservationActivity add = next(list, AddTicketReservationActivity.class);
		click(add, R.id.flight_return_id);
		FlightDynamicTest.pickCity(add, "北京");
		click(add, R.id.addTickeReservation);
		assertEquals("出发城市与到达城市 相同", toast());
		click(add, R.id.flight_return_id);
		FlightDynamicTest.pickCity(add, "广州");
		click(add, R.id.addTickeReservation);
		assertEquals("预约成功，有符合条件的低价机票时将短信通知您", toast());
		result(list, add);

		ListView reservations = (ListView) list.findViewById(R.id.ticket_reservation_listview);
		assertEquals(1, RemoteImpl.getInstance().getTicketReservationList(ItktApplication.USER_ID).getReservationList().size());
		assertEquals("[北京, -, 广州]", texts(reservations.getAdapter().getView(0, null, reservations)).subList(0, 3).toString());
		FlightDynamicTest.row(reservations, 0);
		TicketReservationDetailActivity detail = next(list, TicketReservationDetailActivity.class);
		click(detail, R.id.btn_delete);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		result(list, detail);
		assertEquals(View.GONE, reservations.getVisibility());
		assertTrue(RemoteImpl.getInstance().getTicketReservationList(ItktApplication.USER_ID).getReservationList().isEmpty());
	}

	@Test
	public void priceDropRefund() throws Exception {
		login();
		String flightNo = HomeJobsTest.placePaidFlightOrder();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.ticket_id);
		Activity drops = FlightDynamicTest.tab(next(home, TicketMenuActivity.class), R.id.rb_id3);
		AutomaticallyDroppedVo saved = RemoteImpl.getInstance().queryAutomaticallyDroppedList(ItktApplication.USER_ID, 1);
		assertEquals(String.valueOf(saved.getPrice()), text(drops, R.id.auto_price_save_textview));
		ListView list = (ListView) drops.findViewById(R.id.auto_price_listview);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains(flightNo));

		FlightDynamicTest.row(list, 0);
		AutoPriceRecommendActivity drop = next(drops, AutoPriceRecommendActivity.class);
		String push = String.valueOf(RemoteImpl.getInstance().queryAutomaticallyDroppedDetail(saved.getInfo().get(0).getTicketNo()).getPushPrice());
		assertEquals(push, text(drop, R.id.recommend_price));
		click(drop, R.id.book_ticket);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("tel:4000000000", shadowOf(drop).getNextStartedActivity().getData().toString());
		click(drop, R.id.custom_linearylay1_id);
		Activity history = next(drop, AutoPriceRecommendHistoryActivity.class);
		assertTrue(texts(history.getWindow().getDecorView()).contains(push));
	}
}
