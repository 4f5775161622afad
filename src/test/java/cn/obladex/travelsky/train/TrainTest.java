/*
 * Drives the train screens from the home screen: station and date search, sorting, filtering and
 * day stepping of the list, the flight-price tip, the booking form, booking limits, payment
 * outcomes and the order list. Helpers chain into one path: search() opens the default list,
 * fillIn() opens the order form for the first bookable seat, and book() adds one adult and a
 * contact up to the confirmation. Recorded orders are read from server.trains.orders(), while
 * order(), kept() and served() call RemoteImpl directly to set up or cross-check backend state.
 * Every test that books calls login() first.
 */
package cn.obladex.travelsky.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.car.CarTypeSelectActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.activity.train.ShowTrainPassengerActivity;
import cn.obladex.travelsky.activity.train.TrainAddContactActivity;
import cn.obladex.travelsky.activity.train.TrainAddPassengerActivity;
import cn.obladex.travelsky.activity.train.TrainContactListActivity;
import cn.obladex.travelsky.activity.train.TrainDetailActivity;
import cn.obladex.travelsky.activity.train.TrainFillConfirmActivity;
import cn.obladex.travelsky.activity.train.TrainOrderCompleteActivity;
import cn.obladex.travelsky.activity.train.TrainOrderListActivity;
import cn.obladex.travelsky.activity.train.TrainPassengerEditActivity;
import cn.obladex.travelsky.activity.train.TrainSelectFillInActivity;
import cn.obladex.travelsky.activity.train.TrainListActivity;
import cn.obladex.travelsky.activity.train.TrainQueryActivity;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.center.AccountTest;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.unionpay.uppay.PayActivity;

import org.junit.Test;

/** Section 5 of jobs.md: the train jobs, from the home screen against the backend stand-in. */
public class TrainTest extends AppTestBase {

	@Test
	public void searchTrainsByStationsAndDate() {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.train_id);
		TrainQueryActivity query = next(home, TrainQueryActivity.class);
		assertTrue(text(query, R.id.train_tip), text(query, R.id.train_tip).startsWith("温馨提示：火车票预售期为60天"));

		// The default search runs from Beijing to Shanghai. Setting rl_id to Shanghai therefore
		// matches the other field, and the search is refused with a toast.
		station(query, R.id.rl_id, "上海");
		click(query, R.id.search_id);
		assertEquals("出发车站和到达车站相同，请重新选择。", toast());
		// With rl3 changed to a second Shanghai station there is no direct train, which is
		// reported by toast without opening a list.
		station(query, R.id.rl3, "上海虹桥");
		click(query, R.id.search_id);
		assertEquals("没有找到符合条件的直达车辆，请重新查询", toast());

		station(query, R.id.rl3, "南京");
		String date = day(query, R.id.rl_date, 5);
		click(query, R.id.search_id);
		TrainListActivity all = next(query, TrainListActivity.class);
		// The list shows the date exactly as day() returned it.
		assertEquals(date, text(all, R.id.date_id));
		List<List<String>> rows = rows(all);
		assertTrue(rows.size() > 0);
		List<String> expected = new ArrayList<String>();
		for (List<String> row : rows) {
			assertTrue(row.toString(), row.contains("上海") && row.contains("南京"));
			// Train numbers starting with G or D are kept in list order. After ticking cb_high,
			// the new search must show exactly those, in the same order.
			if (row.get(0).matches("[GD].*")) {
				expected.add(row.get(0));
			}
		}

		click(query, R.id.cb_high);
		click(query, R.id.search_id);
		assertEquals(expected, numbers(next(query, TrainListActivity.class)));
	}

	@Test
	public void browseTrains() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.train_id);
		TrainQueryActivity query = next(home, TrainQueryActivity.class);
		station(query, R.id.rl3, "广州");
		click(query, R.id.search_id);
		TrainListActivity list = next(query, TrainListActivity.class);
		// a day with trips of a day or more among the shorter ones
		for (int i = 0; i < 30 && !rows(list).toString().contains("天"); i++) {
			// Steps forward at most 30 days; if no day shows a multi-day trip, the test goes on
			// with the last day reached.
			click(list, R.id.next_day_id);
		}
		click(list, R.id.time);
		// Each sort button is checked on its own column: column 3 falling after time, and columns
		// 1 and 2 rising after duration and price.
		assertSorted(list, 3, -1);
		click(list, R.id.took);
		assertSorted(list, 1, 1);
		click(list, R.id.price_id);
		assertSorted(list, 2, 1);

		List<String> numbers = numbers(list);
		click(list, R.id.search_id);
		GridView types = (GridView) list.findViewById(R.id.filter);
		// Grid position 0 alone is not accepted as a filter condition, as the toast shows.
		types.performItemClick(null, 0, 0);
		click(list, R.id.btn_submit);
		assertEquals("请选择至少一个筛选条件", toast());
		String kind = numbers.get(0).substring(0, 1);
		// Type positions follow the order of GDZTK, offset by one. A first train number starting
		// with D gives indexOf 1, so position 2 is clicked. A letter not in GDZTK gives -1 and
		// clicks position 0.
		types.performItemClick(null, "GDZTK".indexOf(kind) + 1, 0);
		click(list, R.id.btn_submit);
		List<String> expected = new ArrayList<String>();
		for (String n : numbers) {
			if (n.startsWith(kind)) {
				expected.add(n);
			}
		}
		// Compared as sets, because the filtered list need not keep the sorted order.
		assertEquals(new HashSet<String>(expected), new HashSet<String>(numbers(list)));
		// a filter with no match keeps the list shown before it
		click(list, R.id.search_id);
		types.performItemClick(null, "GDZTK".indexOf(kind) + 1, 0);
		// Adding position 6 to the type already chosen leaves nothing to show. The app keeps the
		// previous list, and re-sorting by time still shows the same numbers.
		types.performItemClick(null, 6, 0);
		click(list, R.id.btn_submit);
		assertEquals("没有符合筛选条件的内容", toast());
		click(list, R.id.time);
		assertEquals(new HashSet<String>(expected), new HashSet<String>(numbers(list)));

		String date = text(list, R.id.date_id);
		Calendar day = Calendar.getInstance();
		day.setTime(TimeUtil.parseDate(TimeUtil.sdf1, date));
		// Calendar rolls the month and year over, so the last day of a month is expected to step
		// to the first day of the next.
		day.add(Calendar.DAY_OF_MONTH, 1);
		click(list, R.id.next_day_id);
		assertEquals(TimeUtil.sdf1.format(day.getTime()), text(list, R.id.date_id));
		// After stepping, the list must hold exactly the trains that findTrainList returns for BJP
		// to GZQ on that date.
		assertEquals(served("BJP", "GZQ", text(list, R.id.date_id)), new HashSet<String>(numbers(list)));
		click(list, R.id.last_day_id);
		assertEquals(date, text(list, R.id.date_id));
		// The previous-day button is enabled on every day except today's day(0).
		assertEquals(!date.equals(day(0)), list.findViewById(R.id.last_day_id).isEnabled());

		ListView lv = (ListView) list.findViewById(R.id.listview);
		// Opens the first row's detail, which must show that train's number and the list's date.
		lv.performItemClick(null, 0, 0);
		TrainDetailActivity detail = next(list, TrainDetailActivity.class);
		assertEquals(numbers(list).get(0), text(detail, R.id.train_type));
		assertEquals(date, text(detail, R.id.start_date));
	}

	@Test
	public void compareWithFlights() {
		TrainListActivity list = search((HomeActivity) launch());
		String tip = text(list, R.id.tv10);
		assertTrue(tip, tip.startsWith("北京 至 上海 机票最低折扣价 "));
		click(list, R.id.tv10);
		TicketSelectResultActivity flights = next(list, TicketSelectResultActivity.class);
		List<String> shown = texts(flights.getWindow().getDecorView());
		// The regex drops everything up to the price label and the trailing query hint. A tip of
		// "北京 至 上海 机票最低折扣价 ¥500 点击查询" leaves "¥500", which the flight results must show.
		assertTrue(shown.toString(), shown.contains(tip.replaceAll(".*价 | 点击查询", "")));
	}

	@Test
	public void bookTrainTicket() throws Exception {
		login();
		// Gives the user one postal address, so the address picker has a row 0 to choose for the
		// invoice.
		RemoteImpl.getInstance().addPostAddressInfo(ItktApplication.USER_ID, "王五", "200001", "人民路1号", "13912345678", "上海", "上海市", "黄浦区");
		TrainSelectFillInActivity fill = fillIn(search(start(HomeActivity.class)));
		// Missing parts are reported one at a time, in this order: passenger, contact, invoice
		// address, invoice title.
		click(fill, R.id.book_id);
		assertEquals("请添加乘客！", toast());

		click(fill, R.id.add_passenger);
		ShowTrainPassengerActivity chooser = next(fill, ShowTrainPassengerActivity.class);
		addPassenger(chooser, "张三", "110101199003071233");
		addPassenger(chooser, "李四", "310101198511204568");
		// Renames the second passenger. kept() reads the list back through RemoteImpl, so the
		// rename must reach the backend, not only the screen.
		TrainPassengerEditActivity edit = editPassenger(chooser, 1);
		type(edit, R.id.name_id, "李小四");
		click(edit, R.id.btn_submit);
		back(chooser, edit);
		assertEquals("[张三, 李小四]", kept().toString());
		edit = editPassenger(chooser, 1);
		// Deleting the renamed passenger removes it from both the backend list and the chooser's
		// list.
		click(edit, R.id.btn_delete);
		back(chooser, edit);
		assertEquals("[张三]", kept().toString());
		assertEquals(1, ((ListView) chooser.findViewById(R.id.lv_id)).getAdapter().getCount());
		// Confirms the one passenger left. The chooser is then reopened and left with the back
		// key, and the order's tickets later show the choice was kept.
		click(chooser, R.id.btn_add_passenger);
		back(fill, chooser);
		click(fill, R.id.add_passenger);
		chooser = next(fill, ShowTrainPassengerActivity.class);
		chooser.onBackPressed();
		back(fill, chooser);

		// The child gets only a name; its ticket is later tied to the adult already chosen.
		click(fill, R.id.add_child);
		TrainAddPassengerActivity child = next(fill, TrainAddPassengerActivity.class);
		type(child, R.id.name_id, "张小宝");
		click(child, R.id.btn_submit);
		back(fill, child);

		click(fill, R.id.book_id);
		assertEquals("请添加联系人！", toast());
		addContact(fill);

		// Ticking bill asks for an invoice, which makes both the postal address and the title
		// required.
		click(fill, R.id.bill);
		click(fill, R.id.book_id);
		assertEquals("请填写发票邮寄地址", toast());
		click(fill, R.id.add_address);
		TicketShowPostAddressActivity addresses = next(fill, TicketShowPostAddressActivity.class);
		((ListView) addresses.findViewById(R.id.lv_id)).performItemClick(null, 0, 0);
		back(fill, addresses);
		click(fill, R.id.book_id);
		assertEquals("请填写发票抬头", toast());
		type(fill, R.id.title, "某某有限公司");
		click(fill, R.id.book_id);

		TrainFillConfirmActivity confirm = next(fill, TrainFillConfirmActivity.class);
		// The newest order on the server must match the train number and total the confirmation
		// shows.
		Map<String, Object> order = last(server.trains.orders());
		assertEquals(order.get("trainNumber"), text(confirm, R.id.train_num));
		assertEquals(order.get("orderTotal"), text(confirm, R.id.total_price));
		assertEquals("某某有限公司", text(confirm, R.id.title));
		String tickets = "";
		for (Object t : (List<?>) order.get("orderPassengerList")) {
			// Each ticket is written as passengerName/childName. The adult's ticket has an empty
			// child name, and the child's ticket carries the adult's name before its own.
			tickets += ((Map<?, ?>) t).get("passengerName") + "/" + ((Map<?, ?>) t).get("childName") + " ";
		}
		assertEquals("张三/ 张三/张小宝 ", tickets);
		assertEquals("赵六", ((Map<?, ?>) order.get("linkmanTicketInfo")).get("linkmanName"));
	}

	@Test
	public void bookingRules() throws Exception {
		login();
		for (int i = 1; i <= 6; i++) {
			// Six saved passengers, one more than the five tickets an order allows.
			RemoteImpl.getInstance().addPassenger(ItktApplication.USER_ID, "乘客" + i, "B", "E0000000" + i, "1980-01-0" + i, "F");
		}
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.train_id);
		TrainQueryActivity query = next(home, TrainQueryActivity.class);
		// Offset 60 falls outside the presale window the app enforces, so the first seat of the
		// first train is refused.
		day(query, R.id.rl_date, 60);
		click(query, R.id.search_id);
		TrainListActivity list = next(query, TrainListActivity.class);
		ListView trains = (ListView) list.findViewById(R.id.listview);
		trains.performItemClick(null, 0, 0);
		click(seat(next(list, TrainDetailActivity.class), null));
		assertEquals("该车次不在预售期内", toast());

		click(list, R.id.last_day_id);
		View soldOut = null;
		// Opens train after train looking for a seat showing 无. Once every train of the current
		// day has been opened, it steps back one more day. The loop ends only when such a seat is
		// found.
		for (int i = 0; soldOut == null; i++) {
			if (i == trains.getAdapter().getCount()) {
				click(list, R.id.last_day_id);
				i = 0;
			}
			trains.performItemClick(null, i, i);
			soldOut = seat(next(list, TrainDetailActivity.class), "无");
		}
		click(soldOut);
		assertEquals("该座席已经售完", toast());

		// fillIn() runs on the list as left at that day, booking the first seat offered there.
		TrainSelectFillInActivity fill = fillIn(list);
		click(fill, R.id.add_child);
		assertEquals("请添加随行成人！", toast());
		click(fill, R.id.add_passenger);
		ShowTrainPassengerActivity chooser = next(fill, ShowTrainPassengerActivity.class);
		ListView lv = (ListView) chooser.findViewById(R.id.lv_id);
		// Clicks toggle selection: six clicks pick all six passengers, and the later click on row
		// 5 drops one, leaving five.
		for (int i = 0; i < 6; i++) {
			lv.performItemClick(null, i, i);
		}
		click(chooser, R.id.btn_add_passenger);
		assertEquals("最多只能预定5张票！", toast());
		lv.performItemClick(null, 5, 5);
		click(chooser, R.id.btn_add_passenger);
		back(fill, chooser);
		// With five adults chosen, a child would be a sixth ticket, so it is refused with the same
		// limit.
		click(fill, R.id.add_child);
		assertEquals("最多只能预定5张票！", toast());
	}

	/** The book button of a detail screen's first seat showing the given count (any seat for null). */
	static View seat(TrainDetailActivity detail, String count) {
		// Row views are built fresh by the adapter; the method returns null when no row shows the
		// count.
		ListView seats = (ListView) detail.findViewById(R.id.lv_id);
		for (int s = 0; s < seats.getAdapter().getCount(); s++) {
			View row = seats.getAdapter().getView(s, null, seats);
			if (count == null || count.equals(text(row, R.id.ticket_num))) {
				return row.findViewById(R.id.btn);
			}
		}
		return null;
	}

	@Test
	public void payUnpaidThenCancel() throws Exception {
		login();
		TrainFillConfirmActivity confirm = book(start(HomeActivity.class));
		Map<String, Object> order = last(server.trains.orders());
		click(confirm, R.id.pay_id);
		// Leaving the payment screen without paying keeps the order at status 1.
		back(confirm, next(confirm, PayActivity.class));
		assertEquals("你已取消了本次订单的支付！", toast());
		assertEquals("1", order.get("orderStatus"));

		// The same order map is read again after the dialog, so the server is expected to update
		// its record in place. Confirming the cancellation sets status 5 and opens the order list.
		confirm.onBackPressed();
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("5", order.get("orderStatus"));
		TrainOrderListActivity orders = next(confirm, TrainOrderListActivity.class);
		assertTrue(texts(orders.getWindow().getDecorView()).contains("已取消"));
	}

	@Test
	public void afterTrainBooking() throws Exception {
		// The app is launched before login here, while the other booking tests start HomeActivity
		// after logging in.
		HomeActivity home = (HomeActivity) launch();
		login();
		TrainFillConfirmActivity confirm = book(home);
		Map<String, Object> order = last(server.trains.orders());
		click(confirm, R.id.pay_id);
		// The order is marked paid on the server, and PayActivity is set to answer paid before it
		// is left, so the confirmation moves on to the completion screen.
		server.trains.markPaid((String) order.get("orderId"));
		PayActivity.answerPaid(true);
		try {
			back(confirm, next(confirm, PayActivity.class));
		} finally {
			// Reset in finally, so later tests get the unpaid answer even if this one fails.
			PayActivity.answerPaid(false);
		}
		TrainOrderCompleteActivity done = next(confirm, TrainOrderCompleteActivity.class);
		assertEquals(order.get("orderNumber"), text(done, R.id.ticket_no));
		assertEquals(View.VISIBLE, done.findViewById(R.id.car_id).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.wind_power).getVisibility());
		click(done, R.id.car_id);
		next(done, CarTypeSelectActivity.class);
		click(done, R.id.wind_power);
		next(done, QueryResultActivity.class);
		click(done, R.id.bt_buy);
		TrainQueryActivity again = next(done, TrainQueryActivity.class);
		// Buying again opens a train search with the stations swapped, from Shanghai to Beijing.
		assertEquals("上海 北京", text(again, R.id.tv8) + " " + text(again, R.id.tv6));
		click(done, R.id.bt_order);
		next(done, TrainOrderListActivity.class);
	}

	@Test
	public void trainOrders() throws Exception {
		login();
		// Three orders made through backend calls, not screens: one stays unpaid, one is cancelled
		// and one is marked paid.
		order();
		String cancelled = order(), issued = order();
		RemoteImpl.getInstance().cancelOrderInfo(cancelled);
		server.trains.markPaid(issued);
		CenterActivity center = AccountTest.center();
		AccountTest.item(center, "火车票订单");
		TrainOrderListActivity list = next(center, TrainOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		assertEquals(3, lv.getAdapter().getCount());
		// Time span iv_id with state rd1 matches none of them and gives a toast; iv_line_id with
		// rd brings all three back.
		filter(list, R.id.iv_id, R.id.rd1);
		assertEquals("暂无符合筛选条件的机票订单！", toast());
		filter(list, R.id.iv_line_id, R.id.rd);
		assertEquals(3, lv.getAdapter().getCount());

		Set<String> details = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			row(lv, i);
			TrainFillConfirmActivity detail = next(list, TrainFillConfirmActivity.class);
			// Each detail is reduced to three parts: its title, " pay" when the pay button shows,
			// and the ticket number when its row shows. One set comparison then covers all three
			// orders in any list order.
			details.add(text(detail, R.id.title_text) + (detail.findViewById(R.id.pay_id2).isShown() ? " pay" : "")
					+ (detail.findViewById(R.id.ll_num).isShown() ? " " + text(detail, R.id.ticket_num) : ""));
		}
		assertEquals(new HashSet<String>(Arrays.asList("待支付 pay", "已取消", "已出票 " + server.trains.orders().get(issued).get("orderNumber"))), details);
	}

	/** Filters the order list by a time span and a state. */
	static void filter(TrainOrderListActivity list, int time, int state) {
		click(list, R.id.search_id);
		click(list, time);
		click(list, state);
		click(list, R.id.btn_submit);
	}

	/** Places an order for one adult on the first seat to be had today from Beijing to Shanghai, through the app's own call. */
	static String order() throws Exception {
		// Only today's trains are tried. The first seat whose count is not 无 is taken, and its
		// type goes into the ticket.
		String date = day(0);
		for (Train t : RemoteImpl.getInstance().findTrainList("BJP", "SHH", date).getTrainInfos()) {
			for (TrainSeat seat : t.getTrainSeats()) {
				if (!"无".equals(seat.getCount())) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("useId", ItktApplication.USER_ID);
					map.put("trainNumber", t.getTrainNumber());
					map.put("fromStationCode", "BJP");
					map.put("toStationCode", "SHH");
					map.put("trainDate", date);
					// The passenger and the contact travel as JSON text inside the map, and
					// seatType is filled from the seat found.
					map.put("passengerTicketList", "[{\"passengerName\":\"张三\",\"childName\":\"\",\"passengerType\":\"1\",\"idType\":\"1\","
							+ "\"idNo\":\"110101199003071233\",\"sex\":\"M\",\"birthday\":\"1990-03-07\",\"seatType\":\"" + seat.getType() + "\"}]");
					map.put("linkmanTicketInfo", "{\"linkmanName\":\"赵六\",\"telPhone\":\"13800001111\"}");
					return RemoteImpl.getInstance().applyForSeat(map).getOrderId();
				}
			}
		}
		// Reached only when no train today has such a seat.
		return null;
	}

	/** Books one adult on the first bookable train of the default search, up to the order confirmation. */
	static TrainFillConfirmActivity book(HomeActivity home) {
		TrainSelectFillInActivity fill = fillIn(search(home));
		click(fill, R.id.add_passenger);
		ShowTrainPassengerActivity chooser = next(fill, ShowTrainPassengerActivity.class);
		addPassenger(chooser, "张三", "110101199003071233");
		click(chooser, R.id.btn_add_passenger);
		back(fill, chooser);
		addContact(fill);
		click(fill, R.id.book_id);
		return next(fill, TrainFillConfirmActivity.class);
	}

	/** The names of the member's train passengers, as the stand-in keeps them. */
	static List<String> kept() throws Exception {
		List<String> out = new ArrayList<String>();
		// Reads the user's passengers from the backend through RemoteImpl, in the order it returns
		// them.
		for (TrainOrderPassengerInfoVo p : RemoteImpl.getInstance().getTrainPassengerList(ItktApplication.USER_ID).getPassengerList()) {
			out.add(p.getPassengerName());
		}
		return out;
	}

	/** From a train list to the order form: the first train with a seat to book, and that seat. */
	static TrainSelectFillInActivity fillIn(TrainListActivity list) {
		ListView trains = (ListView) list.findViewById(R.id.listview);
		// The loop has no end test, so it returns only from inside, at the first seat row with a
		// 预订 button.
		for (int i = 0;; i++) {
			trains.performItemClick(null, i, i);
			TrainDetailActivity detail = next(list, TrainDetailActivity.class);
			ListView seats = (ListView) detail.findViewById(R.id.lv_id);
			for (int s = 0; s < seats.getAdapter().getCount(); s++) {
				// The button is found by its text in a row view built fresh by the adapter.
				View book = find(seats.getAdapter().getView(s, null, seats), "预订");
				if (book != null) {
					click(book);
					return next(detail, TrainSelectFillInActivity.class);
				}
			}
		}
	}

	static void addPassenger(ShowTrainPassengerActivity chooser, String name, String id) {
		click(chooser, R.id.btn_add_new_passenger);
		TrainAddPassengerActivity add = next(chooser, TrainAddPassengerActivity.class);
		type(add, R.id.name_id, name);
		type(add, R.id.cert_num_id, id);
		click(add, R.id.btn_submit);
		back(chooser, add);
	}

	static TrainPassengerEditActivity editPassenger(ShowTrainPassengerActivity chooser, int row) {
		ListView lv = (ListView) chooser.findViewById(R.id.lv_id);
		// The edit screen opens from the ll_id area of a freshly built row view, not from a list
		// item click.
		click(lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_id));
		return next(chooser, TrainPassengerEditActivity.class);
	}

	static void addContact(TrainSelectFillInActivity fill) {
		click(fill, R.id.add_contact);
		TrainContactListActivity contacts = next(fill, TrainContactListActivity.class);
		// Expects the no-contacts toast, so this fits only a user who has no saved contact yet.
		assertEquals("您暂无常用联系人", toast());
		click(contacts, R.id.btn_add_new_passenger);
		TrainAddContactActivity add = next(contacts, TrainAddContactActivity.class);
		type(add, R.id.user_name, "赵六");
		type(add, R.id.user_phone, "13800001111");
		click(add, R.id.btn_submit);
		back(contacts, add);
		((ListView) contacts.findViewById(R.id.lv_id)).performItemClick(null, 0, 0);
		back(fill, contacts);
	}

	/**
	 * Returns the value met last in the map's own iteration order, or null for an empty map.
	 */
	static <T> T last(Map<String, T> map) {
		T last = null;
		for (T t : map.values()) {
			last = t;
		}
		return last;
	}

	/** The train numbers the stand-in serves for a search. */
	static Set<String> served(String from, String to, String date) throws Exception {
		Set<String> out = new HashSet<String>();
		for (Train t : RemoteImpl.getInstance().findTrainList(from, to, date).getTrainInfos()) {
			out.add(t.getTrainNumber());
		}
		return out;
	}

	/** Checks that a column of the rows (start time, duration, price) runs in the given direction. */
	static void assertSorted(TrainListActivity list, int column, int direction) {
		List<List<String>> rows = rows(list);
		// With direction 1, a value may exceed the one before by any amount but fall below it by
		// less than 1; -1 reverses this. Rising, 150 then 149.5 passes, and 150 then 148 fails.
		for (int i = 1; i < rows.size(); i++) {
			// the app compares whole units (minutes, yuan)
			assertTrue(rows.toString(), direction * (value(rows.get(i - 1).get(column)) - value(rows.get(i).get(column))) < 1);
		}
	}

	private static double value(String s) {
		// Splits on every run of non-digits and weighs the parts from the right by 1, 60 and 1440.
		// "2:30" gives 30 + 2×60 = 150, "1天02:10" gives 10 + 120 + 1440 = 1570, and a price of
		// "553.5" stays 553.5.
		String[] p = s.replaceAll("[^0-9.]+", " ").trim().split(" ");
		double v = 0;
		for (int i = 0; i < p.length; i++) {
			v += Double.parseDouble(p[p.length - 1 - i]) * new int[] { 1, 60, 1440 }[i];
		}
		return v;
	}

	/** From the home screen to the train list of the default search (Beijing to Shanghai, the default date). */
	static TrainListActivity search(HomeActivity home) {
		click(home, R.id.train_id);
		TrainQueryActivity query = next(home, TrainQueryActivity.class);
		click(query, R.id.search_id);
		return next(query, TrainListActivity.class);
	}

	/** Picks a station in the picker opened by touching the given field, and hands the choice back. */
	static void station(TrainQueryActivity query, int field, String name) {
		tap(query.findViewById(field));
		// The second argument requires the picker's list to have an adapter before its rows are
		// searched.
		TicketSelectCityActivity picker = inParallel(() -> next(query, TicketSelectCityActivity.class), p -> ((ListView) p.findViewById(R.id.lv_id)).getAdapter() != null);
		ListView list = (ListView) picker.findViewById(R.id.lv_id);
		// Searched from the bottom, so the last row with that name is picked. With no match,
		// nothing is clicked and the picker is still closed.
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			if (name.equals(((CityVo) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
				break;
			}
		}
		back(query, picker);
	}

	/** The visible texts of each row a train list shows, in order (the train number first). */
	static List<List<String>> rows(TrainListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		List<List<String>> out = new ArrayList<List<String>>();
		// A list with no adapter yet yields an empty result rather than failing.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			out.add(texts(lv.getAdapter().getView(i, null, lv)));
		}
		return out;
	}

	/**
	 * Takes the first text of each row, the train number, in list order.
	 */
	static List<String> numbers(TrainListActivity list) {
		List<String> out = new ArrayList<String>();
		for (List<String> row : rows(list)) {
			out.add(row.get(0));
		}
		return out;
	}
}
