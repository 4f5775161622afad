/*
 * Places orders straight through RemoteImpl against the test server, then checks how the member
 * centre's order screens show them. The helpers make one flight, hotel, car or train order for a
 * member, using the server's hooks for payment, issued codes and coins. Each order test opens its
 * list from the centre, reads rows with rows(), applies a filter that matches nothing and expects
 * the empty-result toast, then one that matches, and opens the first order's detail. rows() also
 * serves the saved-list tests.
 */
package cn.obladex.travelsky.center;

import static cn.obladex.travelsky.center.AccountTest.center;
import static cn.obladex.travelsky.center.AccountTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.center.BillActivity;
import cn.obladex.travelsky.activity.center.CarOrderDetailActivity;
import cn.obladex.travelsky.activity.center.CarOrderListActivity;
import cn.obladex.travelsky.activity.center.HotelOrderListActivity;
import cn.obladex.travelsky.activity.center.HotelOrderListDetailActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.center.MyLCDCoinActivity;
import cn.obladex.travelsky.activity.center.OrderItemDetailActivity;
import cn.obladex.travelsky.activity.center.OrderListActivity;
import cn.obladex.travelsky.activity.center.RefundTicketActivity;
import cn.obladex.travelsky.activity.train.TrainFillConfirmActivity;
import cn.obladex.travelsky.activity.train.TrainOrderListActivity;
import cn.obladex.travelsky.beans.car.ValidCodeVo;
import cn.obladex.travelsky.beans.flights.CabinInfoVo;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.HotelOrderResultVo;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryCreditCardResultVo;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.service.api.IRemote;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** 会员中心：畅达币与账单，机票、酒店、租车、火车票订单，退票 */
public class CenterOrdersTest extends AppTestBase {

	/** The visible texts of each row the list shows (none while the list is hidden). */
	static List<List<String>> rows(ListView lv) {
		// Under Robolectric the adapter's rows are not laid out on their own; populateItems builds
		// them so the children read below exist.
		shadowOf(lv).populateItems();
		List<List<String>> rows = new ArrayList<List<String>>();
		// isShown sits in the loop condition, so a list the screen has hidden yields no rows at
		// all; the emptied-list checks rely on this.
		for (int i = 0; lv.isShown() && i < lv.getChildCount(); i++) {
			rows.add(texts(lv.getChildAt(i)));
		}
		return rows;
	}

	/** A one-way PEK→SHA order for one adult in the first cabin with seats left, placed as the fill-in screen submits it; paid if asked. */
	static void flightOrder(String userId, boolean paid) throws Exception {
		IRemote r = RemoteImpl.getInstance();
		// The passenger is saved to the member first; its id is what the order's passengers entry
		// refers to.
		String passenger = r.addPassengerInfo(userId, "李四", 0, 0, "11010519491231002X", "1949-12-31", 0).getId();
		FlightInfoVo f = null;
		String cabin = null;
		// Scans every cabin of every flight but keeps only the first whose ticket count is not
		// "0"; the cabin == null guard stops later matches overwriting it. If none has seats, f
		// stays null and building the order below throws.
		for (FlightInfoVo x : r.queryFlightTicket("PEK", "SHA", "", day(3), "", 1, "1.0").getFirstFlightInfo()) {
			for (CabinInfoVo c : x.getCabinInfo()) {
				if (cabin == null && !"0".equals(c.getTicketCount())) {
					f = x;
					cabin = c.getCabinCode();
				}
			}
		}
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("userId", userId);
		m.put("contactorPhone", "13800138000");
		m.put("flightType", 1);
		m.put("passengers", passenger);
		m.put("flightNo", f.getFlightNo());
		m.put("cabinCode", cabin);
		m.put("departureDate", f.getStartDate());
		m.put("startAirport", f.getStartAirportCode());
		m.put("endAirport", f.getEndAirportCode());
		String orderId = r.submitOrder(m).getOrderId();
		// markPaid on the test server makes the list show this order as 已出票, while an unpaid one
		// shows as 待支付.
		if (paid) {
			server.flights.markPaid(orderId);
		}
	}

	/** A one-night booking of the first Beijing hotel whose plain room (no guarantee) is free. */
	static String hotelOrder(String userId) throws Exception {
		HotelVo hotel = new HotelVo();
		HotelRoomVo room = new HotelRoomVo();
		// Tries hotel ids 0101-0 to 0101-19, each with a room type ending in -0 (i = 2 gives hotel
		// 0101-2, room 0101-2-0), reusing the same two objects, and returns the first order with
		// status 0; after 20 refusals the test fails.
		for (int i = 0; i < 20; i++) {
			hotel.setHotelId("0101-" + i);
			room.setRoomTypeId("0101-" + i + "-0");
			HotelOrderResultVo r = RemoteImpl.getInstance().submitOrderHotel(new QueryCreditCardResultVo(), new CreditCardModel(), hotel, room,
					day(3), day(4), "王五", "13800138000", 1, userId, "", "", "", "1", "", "", "");
			if (r.getStatusCode() == 0) {
				return r.getOrderId();
			}
		}
		throw new AssertionError("no free room");
	}

	/** A two-day rental at the first Beijing store, after the renter's phone is verified as the app does. */
	public static String carOrder(String userId) throws Exception {
		IRemote r = RemoteImpl.getInstance();
		// Uses the first shop of the first store group returned for PEK.
		String store = r.queryCarStore("PEK").getCarStore().get(0).getShops().get(0).getStoreCode();
		// Pickup and return are two days apart, both at 10:00.
		String from = day(3) + " 10:00", to = day(5) + " 10:00";
		String mode = r.queryCarModel("PEK", store, from, "", to, "").getCarModel().get(0).getModeCode();
		// The validation id and uuid from this call, plus the code the test server issued to the
		// phone, go into queryCarService; the same uuid is then passed with the order.
		ValidCodeVo v = r.getValidCode("13800138000");
		r.queryCarService("PEK", store, from, "", "", to, mode, "赵六", "11010519491231002X", "13800138000", v.getValidId(),
				server.cars.validCode("13800138000"), v.getUuid(), "");
		return r.submitOrderCarInfo(userId, "赵六", "11010519491231002X", "13800138000", from, store, "PEK", to, "", "", mode, "", "", "", "", "", "", "",
				"0", v.getUuid(), "", "").getOrderId();
	}

	/** One adult ticket Beijing → Shanghai on the first train with seats left. */
	static void trainOrder(String userId) throws Exception {
		IRemote r = RemoteImpl.getInstance();
		// Tries each seat class of each train and stops at the first successful seat request; if
		// none succeeds it returns with no order, and the calling test's row count then fails.
		for (Train t : r.findTrainList("BJP", "SHH", day(3)).getTrainInfos()) {
			for (TrainSeat seat : t.getTrainSeats()) {
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("useId", userId);
				m.put("trainNumber", t.getTrainNumber());
				m.put("fromStationCode", "BJP");
				m.put("toStationCode", "SHH");
				m.put("trainDate", day(3));
				m.put("passengerTicketList", "[{\"passengerName\":\"赵六\",\"passengerType\":\"1\",\"idType\":\"1\",\"idNo\":\"11010519491231002X\",\"seatType\":\""
						+ seat.getType() + "\"}]");
				if (r.applyForSeat(m).getStatusCode() == 0) {
					return;
				}
			}
		}
	}

	@Test
	public void flightOrdersListFilterAndDetail() throws Exception {
		String userId = login().getUserId();
		// One paid and one unpaid order, so the unfiltered list holds both states.
		flightOrder(userId, true);
		flightOrder(userId, false);
		CenterActivity center = center();
		item(center, "机票订单");
		OrderListActivity list = next(center, OrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		List<List<String>> rows = rows(lv);
		assertEquals(2, rows.size());
		assertTrue(rows.toString(), rows.toString().contains("待支付") && rows.toString().contains("已出票"));
		// lcd_id opens the filter; rd7 matches neither order, while rd3 leaves only the paid one.
		click(list, R.id.lcd_id);
		click(list, R.id.rd7);
		click(list, R.id.btn_submit);
		assertEquals("暂无符合筛选条件的机票订单！", toast());
		click(list, R.id.rd3);
		click(list, R.id.btn_submit);
		rows = rows(lv);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("已出票"));
		row(lv, 0);
		OrderItemDetailActivity detail = next(list, OrderItemDetailActivity.class);
		List<String> shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("李四") && shown.contains("未使用"));
	}

	@Test
	public void refundAFlightTicketFromTheOrderDetail() throws Exception {
		flightOrder(login().getUserId(), true);
		CenterActivity center = center();
		item(center, "机票订单");
		OrderListActivity list = next(center, OrderListActivity.class);
		row((ListView) list.findViewById(R.id.lv_id), 0);
		OrderItemDetailActivity detail = next(list, OrderItemDetailActivity.class);
		ListView passengers = (ListView) detail.findViewById(R.id.lv_id);
		// The detail's passenger rows must be built before the per-passenger refund button can be
		// clicked.
		shadowOf(passengers).populateItems();
		click(passengers.getChildAt(0).findViewById(R.id.bt_id));
		RefundTicketActivity refund = next(detail, RefundTicketActivity.class);
		// The amount in tv4 must equal tv2 minus tv3, e.g. 1000 and 50 give 950; each must parse
		// as a whole number.
		assertEquals(Integer.parseInt(text(refund, R.id.tv2)) - Integer.parseInt(text(refund, R.id.tv3)), Integer.parseInt(text(refund, R.id.tv4)));
		click(refund, R.id.btn);
		// Refunding passes two confirmation dialogs before returning to the order list.
		click(find(dialog().getWindow().getDecorView(), "确定"));
		click(find(dialog().getWindow().getDecorView(), "确定"));
		list = next(refund, OrderListActivity.class);
		assertTrue(rows((ListView) list.findViewById(R.id.lv_id)).get(0).contains("已退票"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void myCoinsAndBill() throws Exception {
		String userId = login().getUserId();
		// 100 coins are credited under a named reason, which must head the coin history list.
		server.accounts.addCoins(userId, 100, "注册奖励");
		flightOrder(userId, true);
		CenterActivity center = center();
		item(center, "账单");
		BillActivity bill = next(center, BillActivity.class);
		ExpandableListView months = (ExpandableListView) bill.findViewById(R.id.lv_id);
		assertEquals(1, months.getExpandableListAdapter().getGroupCount());
		List<String> month = texts(months.getExpandableListAdapter().getGroupView(0, false, null, months));
		// The bill has one month group, labelled with the current month in M月 form, e.g. 3月 in
		// March.
		assertTrue(month.toString(), month.contains(new SimpleDateFormat("M月").format(new Date())));
		item(center, "畅达币总数");
		MyLCDCoinActivity coins = next(center, MyLCDCoinActivity.class);
		// The coin screen shows the 100 credited in user_birthday, 0 in user_address and a
		// positive figure in user_name.
		assertEquals("100", text(coins, R.id.user_birthday));
		assertEquals("0", text(coins, R.id.user_address));
		assertTrue(Integer.parseInt(text(coins, R.id.user_name)) > 0);
		assertTrue(rows((ListView) coins.findViewById(R.id.ll_id)).get(0).contains("注册奖励"));
		click(coins, R.id.btn_submit);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("畅达币规则"));
	}

	@Test
	public void hotelOrdersListFilterAndDetail() throws Exception {
		String orderId = hotelOrder(login().getUserId());
		CenterActivity center = center();
		item(center, "酒店订单");
		HotelOrderListActivity list = next(center, HotelOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		assertTrue(rows(lv).get(0).contains("已确认"));
		GridView filter = (GridView) list.findViewById(R.id.filter);
		click(list, R.id.search_id);
		// Grid items are clicked by position with no view; position 5 matches nothing and position
		// 1 matches the confirmed booking.
		filter.performItemClick(null, 5, 5);
		click(list, R.id.btn_submit);
		assertEquals("暂无符合筛选条件的酒店订单！", toast());
		filter.performItemClick(null, 1, 1);
		click(list, R.id.btn_submit);
		assertEquals(1, rows(lv).size());
		row(lv, 0);
		HotelOrderListDetailActivity detail = next(list, HotelOrderListDetailActivity.class);
		// The detail must show the order id returned when the booking was made.
		assertEquals(orderId, text(detail, R.id.order_number));
	}

	@Test
	public void carOrdersListFilterAndDetail() throws Exception {
		carOrder(login().getUserId());
		CenterActivity center = center();
		item(center, "租车订单");
		CarOrderListActivity list = next(center, CarOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		assertTrue(rows(lv).get(0).contains("已预订"));
		click(list, R.id.lcd_id);
		// rd4 filters out the booked rental and rd1 brings it back before the detail is opened.
		click(list, R.id.rd4);
		click(list, R.id.btn_submit);
		assertEquals("暂无符合筛选条件的租车订单！", toast());
		click(list, R.id.rd1);
		click(list, R.id.btn_submit);
		row(lv, 0);
		CarOrderDetailActivity detail = next(list, CarOrderDetailActivity.class);
		assertEquals("已预订", text(detail, R.id.custom_linearylay2_id));
		assertEquals("赵六", text(detail, R.id.user_name));
	}

	@Test
	public void trainOrdersListFilterAndDetail() throws Exception {
		trainOrder(login().getUserId());
		CenterActivity center = center();
		item(center, "火车票订单");
		TrainOrderListActivity list = next(center, TrainOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		assertEquals(1, rows(lv).size());
		click(list, R.id.search_id);
		// Same pattern for trains: rd4 empties the list and shows the toast text expected below,
		// and rd1 restores the order.
		click(list, R.id.rd4);
		click(list, R.id.btn_submit);
		assertEquals("暂无符合筛选条件的机票订单！", toast());
		click(list, R.id.rd1);
		click(list, R.id.btn_submit);
		row(lv, 0);
		// Opening a train order leads to TrainFillConfirmActivity, which must show the passenger.
		TrainFillConfirmActivity detail = next(list, TrainFillConfirmActivity.class);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("赵六"));
	}
}
