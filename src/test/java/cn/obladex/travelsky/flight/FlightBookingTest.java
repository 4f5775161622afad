/*
 * Robolectric tests for booking a flight from the order form onward: passengers, pickup and
 * mailing, the pay screen's ways to pay, editing and cancelling an unpaid order, and the
 * completion page. fillIn and orderToPay reach the form and the pay screen through the UI, reusing
 * FlightSearchTest's search helpers. orderId reads the id the pay screen got in its intent, and
 * order fetches that order from the remote layer, so each test checks the stored order, not just
 * the screen. States checked are 0 while unpaid, 2 after paying and 6 after cancelling.
 */
package cn.obladex.travelsky.flight;

import static cn.obladex.travelsky.flight.FlightSearchTest.first;
import static cn.obladex.travelsky.flight.FlightSearchTest.flights;
import static cn.obladex.travelsky.flight.FlightSearchTest.list;
import static cn.obladex.travelsky.flight.FlightSearchTest.screen;
import static cn.obladex.travelsky.flight.FlightSearchTest.search;
import static cn.obladex.travelsky.flight.FlightSearchTest.searchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.activity.hotel.HotelGuarantee;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.hotel.SelectCreditCardActivity;
import cn.obladex.travelsky.activity.ticket.ticket.AddPickupActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPassengerActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPickupPeople;
import cn.obladex.travelsky.activity.ticket.ticket.TicketAddPassengerActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketOrderPayActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketOrderPayInfoActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectFillInActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderDetailsVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker2;

import org.junit.Test;

public class FlightBookingTest extends AppTestBase {

	/**
	 * One ID number is shared by passenger and card holder, so screens and orders can be matched
	 * by it.
	 */
	static final String ID_CARD = "110105198001011238";

	/**
	 * A member searches Beijing–Shanghai and books the dearest cabin of the first flight with more
	 * than one cabin on sale (so a cheaper fare of the same flight exists): the order form.
	 */
	static TicketSelectFillInActivity fillIn() throws Exception {
		login();
		TicketSelectActivity sel = searchTab();
		// tomorrow's flights: some of today's have taken off, and their tickets count as used
		day(sel, R.id.flight_takeoff_day, 1);
		TicketSelectResultActivity result = search(sel);
		// Counts cabins whose ticket count isn't "0" and picks the first flight with at least two;
		// e.g. counts 0, 3, 9 qualify, 0, 0, 5 don't.
		row(list(result), first(flights(result), f -> f.getCabinInfo().stream().filter(c -> !"0".equals(c.getTicketCount())).count() >= 2));
		TicketSelectDetailActivity detail = next(result, TicketSelectDetailActivity.class);
		// Cabin 0 is the one booked, which the method doc takes to be the dearest.
		click(FlightSearchTest.cabin(detail, 0).findViewById(R.id.btn));
		return next(detail, TicketSelectFillInActivity.class);
	}

	/** The order form with a saved passenger chosen (and the price-drop service if asked), submitted: the pay screen. */
	static TicketOrderPayActivity orderToPay(boolean priceDropService) throws Exception {
		TicketSelectFillInActivity fill = fillIn();
		((CheckBox) fill.findViewById(R.id.auto_price_save_textview)).setChecked(priceDropService);
		// Saved straight through the remote layer so the passenger list has a row 0 to choose.
		RemoteImpl.getInstance().addPassengerInfo(ItktApplication.USER_ID, "李四", 0, 0, ID_CARD, "1980-01-01", 1);
		click(fill, R.id.btn_add_new_passenger);
		ShowPassengerActivity passengers = next(fill, ShowPassengerActivity.class);
		row((ListView) passengers.findViewById(R.id.lv_id), 0);
		click(passengers, R.id.btn_add_passenger);
		back(fill, passengers);
		click(fill, R.id.search_id);
		return next(fill, TicketOrderPayActivity.class);
	}

	static String orderId(TicketOrderPayActivity pay) {
		// The pay screen carries the order in its ticketPriceInfoVo intent extra.
		return ((TicketPriceInfoVo) pay.getIntent().getSerializableExtra("ticketPriceInfoVo")).getOrderId();
	}

	static FlightsOrderDetailsVo order(String orderId) throws Exception {
		return RemoteImpl.getInstance().getFlightsOrderDetailsVo(orderId);
	}

	@Test
	public void fillOrderWithPassengerPickupAndMailing() throws Exception {
		TicketSelectFillInActivity fill = fillIn();
		// Saved first so the address list has a row to pick later.
		RemoteImpl.getInstance().addPostAddressInfo(ItktApplication.USER_ID, "张三", "100010", "长安街1号", "13900000000", "北京市", "北京市", "东城区");
		click(fill, R.id.search_id);
		// Submitting with no passenger is refused with a toast.
		assertEquals("请添加乘机人！", toast());

		click(fill, R.id.btn_add_new_passenger);
		ShowPassengerActivity passengers = next(fill, ShowPassengerActivity.class);
		click(passengers, R.id.btn_add_new_passenger);
		TicketAddPassengerActivity add = next(passengers, TicketAddPassengerActivity.class);
		type(add, R.id.editText1, "李四");
		type(add, R.id.editText2, ID_CARD);
		click(add, R.id.btn_submit);
		back(passengers, add);
		click(passengers, R.id.btn_add_passenger);
		back(fill, passengers);

		// The add button is looked up inside land_info because the same ids occur in other
		// sections of the form.
		click(fill.findViewById(R.id.land_info).findViewById(R.id.btn_add_new_start));
		ShowPickupPeople picks = next(fill, ShowPickupPeople.class);
		click(picks, R.id.btn_add_new_passenger);
		AddPickupActivity addPick = next(picks, AddPickupActivity.class);
		type(addPick, R.id.user_name, "王五");
		type(addPick, R.id.user_phone, "13800000000");
		click(addPick, R.id.btn_submit);
		back(picks, addPick);
		row((ListView) picks.findViewById(R.id.lv_id), 0);
		back(fill, picks);

		((CheckBox) fill.findViewById(R.id.arrival_id)).setChecked(true);
		((RadioButton) fill.findViewById(R.id.rb_id1)).setChecked(true);
		// Ticking arrival_id and rb_id1 is expected to open the address list; settle lets that
		// happen before next looks for it.
		settle();
		TicketShowPostAddressActivity addresses = next(fill, TicketShowPostAddressActivity.class);
		row((ListView) addresses.findViewById(R.id.lv_id), 0);
		back(fill, addresses);
		// The form lists the passenger as name：ID and the pickup person as name：phone.
		assertTrue(screen(fill), screen(fill).contains("李四：" + ID_CARD) && screen(fill).contains("王五：13800000000"));

		click(fill, R.id.search_id);
		FlightsOrderDetailsVo order = order(orderId(next(fill, TicketOrderPayActivity.class)));
		assertEquals(0, order.getState());
		assertEquals("李四", order.getPassengersInfo().get(0).getName());
		assertEquals("王五", order.getPickList().get(0).getName());
		// Itinerary type 1 is expected when mailing was chosen, and the postal address ends with
		// the street saved above.
		assertEquals(1, order.getGetItineraryType());
		assertTrue(order.getPostalAddress(), order.getPostalAddress().endsWith("长安街1号"));
	}

	@Test
	public void payByEachWayLeavesTheOrderUnpaidUntilACardPays() throws Exception {
		TicketOrderPayActivity pay = orderToPay(false);
		String orderId = orderId(pay);

		click(pay, R.id.alipay_id);
		// Tapping alipay_id alone leaves the order unpaid.
		assertEquals(0, order(orderId).getState());

		click(pay, R.id.uppay_id);
		back(pay, next(pay, com.unionpay.uppay.PayActivity.class));
		// Backing out of the UnionPay screen counts as a cancelled payment and shows a toast.
		assertEquals("你已取消了本次订单的支付！", toast());
		assertEquals(0, order(orderId).getState());

		click(pay, R.id.wechat_id);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("您尚未安装微信，是否现在下载安装?"));
		click(find(dialog().getWindow().getDecorView(), "安装"));
		assertEquals("未检测到可用应用商店，请手动下载!", toast());

		CreditCardModel card = new CreditCardModel();
		card.setUserName("李四");
		card.setIdCard(ID_CARD);
		card.setBank("招商银行");
		card.setBankId("3");
		card.setBankIdCard("6225880112345678");
		card.setValidityDate("1230");
		// Saved through the remote layer so the card list has a row 0.
		RemoteImpl.getInstance().addCreditCard(ItktApplication.USER_ID, card);
		click(pay, R.id.rl2);
		HotelGuarantee guarantee = next(pay, HotelGuarantee.class);
		click(guarantee, R.id.credit_card_list);
		SelectCreditCardActivity cards = next(guarantee, SelectCreditCardActivity.class);
		row((ListView) cards.findViewById(R.id.listview2), 0);
		back(guarantee, cards);
		type(guarantee, R.id.cvv2_id, "123");
		((WheelDatePicker2) guarantee.findViewById(R.id.valid)).setText("12/30");
		click(guarantee, R.id.next);
		// By default the card payment is declined, and the order stays in state 0.
		assertEquals("信用卡支付未成功，请稍后重试", toast());
		assertEquals(0, order(orderId).getState());

		// Accepted only around this one tap, and reset in finally so the flag doesn't outlive it
		// even if the click throws.
		server.hotels.setCardPayAccepted(true);
		try {
			click(guarantee, R.id.next);
		} finally {
			server.hotels.setCardPayAccepted(false);
		}
		Activity complete = next(guarantee, OrderCompleteActivity.class);
		assertEquals(2, order(orderId).getState());
		assertTrue(screen(complete), screen(complete).contains("支付成功"));
	}

	@Test
	public void editUnpaidOrderContactAndPriceDropService() throws Exception {
		TicketOrderPayActivity pay = orderToPay(false);
		String orderId = orderId(pay);
		// orderToPay(false) left the price-drop service off, so turning it on below is a real
		// change.
		assertFalse(order(orderId).isAcceptService());
		click(pay, R.id.yearPicker);
		TicketOrderPayInfoActivity info = next(pay, TicketOrderPayInfoActivity.class);
		click(info, R.id.book_ticket);
		EditText phone = FlightSearchTest.view(info.findViewById(R.id.land_info), R.id.user_phone, EditText.class);
		// A seven-digit phone is rejected with an error on the field.
		phone.setText("1370000");
		click(info, R.id.book_ticket);
		assertNotNull(phone.getError());
		phone.setText("13700000000");
		((CheckBox) info.findViewById(R.id.auto_price_has)).setChecked(true);
		click(info, R.id.book_ticket);
		assertEquals(info.getString(R.string.ticket_update_order_success), toast());
		assertEquals("13700000000", order(orderId).getTelephone());
		assertTrue(order(orderId).isAcceptService());
		info.onBackPressed();
		// Backing out returns result code 200 to the pay screen.
		assertEquals(200, shadowOf(info).getResultCode());
	}

	@Test
	public void cancelUnpaidOrder() throws Exception {
		TicketOrderPayActivity pay = orderToPay(false);
		// The left title button asks before cancelling; confirming shows a toast, finishes the
		// screen and moves the order to state 6.
		click(pay, R.id.title_but_left);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("订单已取消", toast());
		assertTrue(pay.isFinishing());
		assertEquals(6, order(orderId(pay)).getState());
	}

	@Test
	public void completionPageRecommendsHotelAndCar() throws Exception {
		TicketOrderPayActivity pay = orderToPay(false);
		// answerPaid(true) has the UnionPay screen report success, and markPaid sets the order
		// paid before returning; the flag is reset in finally.
		com.unionpay.uppay.PayActivity.answerPaid(true);
		try {
			click(pay, R.id.uppay_id);
			Activity unionPay = next(pay, com.unionpay.uppay.PayActivity.class);
			server.flights.markPaid(orderId(pay));
			back(pay, unionPay);
		} finally {
			com.unionpay.uppay.PayActivity.answerPaid(false);
		}
		OrderCompleteActivity complete = next(pay, OrderCompleteActivity.class);
		assertEquals("支付成功，出票成功！", text(complete, R.id.add_credit_card));
		// After paying, the completion page shows both the car and the hotel offers.
		assertEquals(View.VISIBLE, complete.findViewById(R.id.car_id).getVisibility());
		assertEquals(View.VISIBLE, complete.findViewById(R.id.wind_power).getVisibility());
		click(complete, R.id.wind_power);
		QueryResultActivity hotels = next(complete, QueryResultActivity.class);
		// The hotel results are expected to be for the destination, 上海.
		assertTrue(screen(hotels), screen(hotels).contains("上海"));
	}
}
