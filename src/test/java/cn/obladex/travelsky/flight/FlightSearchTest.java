/*
 * Drives flight search from the 预订 tab: choosing cities, one-way and round-trip searches, sorting,
 * filtering by airline, moving between days, connecting flights through a hub, and the detail
 * screen's cabins, refund rules and stopovers. The helpers read a result screen through its list
 * adapter as FlightInfoVo items, leave out null items, and pick rows with first(), which passes
 * over flights whose ticket count is "0". view() searches a whole window for the first view of a
 * given id and type, because list rows and filter cells reuse the screen's ids. Tests assert on
 * what screens show and on values carried in intents and list items.
 */
package cn.obladex.travelsky.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectFillInActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

public class FlightSearchTest extends AppTestBase {

	/** The app launched (its first start fills the city tables), then Home → 机票: the 预订 tab's search screen. */
	static TicketSelectActivity searchTab() {
		HomeActivity home = (HomeActivity) launch();
		click(home, R.id.ticket_id);
		TicketMenuActivity menu = next(home, TicketMenuActivity.class);
		// The menu hosts its tabs as embedded activities; right after opening, the current one is
		// the search screen.
		return (TicketSelectActivity) menu.getLocalActivityManager().getCurrentActivity();
	}

	/** Picks a city in the city screen that the view opens. */
	static void city(Activity from, int viewId, String name) {
		click(from, viewId);
		pickCity(from, name);
	}

	static String screen(Activity a) {
		// Joins every text in the window into one string through List.toString, for contains
		// checks and for use as a failure message.
		return texts(a.getWindow().getDecorView()).toString();
	}

	static TicketSelectResultActivity search(Activity sel) {
		click(sel, R.id.search_id);
		return next(sel, TicketSelectResultActivity.class);
	}

	/** The first view of this type with this id (list rows and filter cells reuse the screen's ids). */
	@SuppressWarnings("unchecked")
	static <T extends View> T view(View v, int id, Class<T> type) {
		// The type is checked as well as the id, so a view of another class that shares the id is
		// passed over.
		if (v.getId() == id && type.isInstance(v)) {
			return (T) v;
		}
		// The search is depth-first and checks a view before its children, so the first match in
		// child order wins. For a view that is not a ViewGroup the loop condition fails at once
		// and the method returns null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = view(((ViewGroup) v).getChildAt(i), id, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static ListView list(Activity result) {
		return view(result.getWindow().getDecorView(), R.id.iv_id, ListView.class);
	}

	/** The flights a result screen lists, in the order shown (sold-out ones last). */
	static List<FlightInfoVo> flights(Activity result) {
		ListAdapter a = list(result).getAdapter();
		List<FlightInfoVo> list = new ArrayList<FlightInfoVo>();
		for (int i = 0; i < a.getCount(); i++) {
			// Positions whose item is null are left out, so indexes in the returned list count
			// only flight items.
			if (a.getItem(i) != null) {
				list.add((FlightInfoVo) a.getItem(i));
			}
		}
		return list;
	}

	/** The position of the first listed flight with seats left that meets the condition, or -1. */
	static int first(List<FlightInfoVo> list, Predicate<FlightInfoVo> condition) {
		for (int i = 0; i < list.size(); i++) {
			// Comparing through "0".equals means a null ticket count is treated as seats left.
			// Example: ticket counts ["0", "3"] with a condition that is always true return 1.
			if (!"0".equals(list.get(i).getTicketCount()) && condition.test(list.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the detail of the first flight with seats left. */
	static TicketSelectDetailActivity detailOfFirst(TicketSelectResultActivity result) {
		row(list(result), first(flights(result), f -> true));
		return next(result, TicketSelectDetailActivity.class);
	}

	/** A cabin row of the detail screen, as its adapter makes it. */
	static View cabin(Activity detail, int position) {
		ListView lv = (ListView) detail.findViewById(R.id.lv_id);
		return lv.getAdapter().getView(position, null, lv);
	}

	static String dayAfter(String day) {
		Calendar c = Calendar.getInstance();
		// The day is parsed and formatted with the same sdf1 pattern; Calendar.add carries the
		// extra day across month and year ends.
		c.setTime(TimeUtil.parseDate(TimeUtil.sdf1, day));
		c.add(Calendar.DATE, 1);
		return TimeUtil.parseDateToString(TimeUtil.sdf1, c.getTime());
	}

	@Test
	public void searchOneWayAndRoundTrip() {
		TicketSelectActivity sel = searchTab();
		// Choosing 上海 as the departure matches the default arrival, so the search is refused with
		// a toast.
		city(sel, R.id.flight_takeoff_id, "上海");
		click(sel, R.id.search_id);
		assertEquals("出发城市和到达城市相同，请重新选择。", toast());

		city(sel, R.id.flight_takeoff_id, "广州");
		TicketSelectResultActivity oneWay = search(sel);
		assertEquals("广州-上海", text(oneWay, R.id.title_text));
		// At least five flights must be listed for this route.
		assertTrue(flights(oneWay).size() >= 5);

		// After ply_id the search becomes a round trip: the outbound detail below is labelled 去程.
		click(sel, R.id.ply_id);
		TicketSelectResultActivity outbound = search(sel);
		// The return day is read from the outbound screen's intent before moving on, then compared
		// with the return screen's date and its first flight.
		String back = ((TicketOrderVo) outbound.getIntent().getSerializableExtra("flightTicket")).getEndDay();
		TicketSelectDetailActivity detail = detailOfFirst(outbound);
		assertEquals("去程", text(detail, R.id.flightno_histroy_id));
		// Booking a cabin of the outbound flight opens a second result screen with the cities
		// swapped, not the fill-in form.
		click(cabin(detail, 0).findViewById(R.id.btn));
		TicketSelectResultActivity inbound = next(detail, TicketSelectResultActivity.class);
		assertEquals("上海-广州", text(inbound, R.id.title_text));
		assertEquals(back, text(inbound, R.id.date_id));
		assertEquals(back, flights(inbound).get(0).getStartDay());
	}

	@Test
	public void browseResultsBySortFilterAndDay() {
		TicketSelectResultActivity result = search(searchTab());
		String day = text(result, R.id.date_id);
		boolean today = day.equals(TimeUtil.parseDateToString(TimeUtil.sdf1, new Date()));
		// On the result screen flight_takeoff_id is enabled exactly when the shown day is not
		// today.
		assertEquals(!today, result.findViewById(R.id.flight_takeoff_id).isEnabled());

		click(result, R.id.less);
		List<FlightInfoVo> list = flights(result);
		// Each check stops at the first sold-out flight, because sold-out flights are listed last
		// and fall outside the sort order. After less prices must not fall; after load_id
		// departure times must not rise.
		for (int i = 1; i < list.size() && !list.get(i).isSoldout(); i++) {
			assertTrue(list.get(i - 1).getTicketPrice() <= list.get(i).getTicketPrice());
		}
		click(result, R.id.load_id);
		list = flights(result);
		for (int i = 1; i < list.size() && !list.get(i).isSoldout(); i++) {
			assertTrue(list.get(i - 1).getStartDateLong() >= list.get(i).getStartDateLong());
		}

		// view() is used instead of findViewById, since lcd_id is also found on views that are not
		// this LinearLayout.
		click(view(result.getWindow().getDecorView(), R.id.lcd_id, LinearLayout.class));
		AdapterView<?> airlines = (AdapterView<?>) result.findViewById(R.id.alipay_id);
		String airline = null;
		// Starts at item 1 and takes the first airline code that has a flight with seats left in
		// the unfiltered list. The loop has no upper bound and ends only once such a code is found
		// and clicked.
		for (int i = 1; airline == null; i++) {
			String code = (String) airlines.getAdapter().getItem(i);
			if (first(list, f -> f.getAirlineNo().equals(code)) >= 0) {
				airline = code;
				airlines.performItemClick(null, i, i);
			}
		}
		click(result, R.id.save_price);
		for (FlightInfoVo f : flights(result)) {
			assertEquals(airline, f.getAirlineNo());
		}
		// Fewer flights than before shows that the filter removed at least one flight of another
		// airline.
		assertTrue(flights(result).size() < list.size());

		// On the result screen flight_return_id moves one day forward and flight_takeoff_id moves
		// one day back. Each check confirms both the date label and the first listed flight's day.
		click(result, R.id.flight_return_id);
		assertEquals(dayAfter(day), text(result, R.id.date_id));
		assertEquals(dayAfter(day), flights(result).get(0).getStartDay());
		assertTrue(result.findViewById(R.id.flight_takeoff_id).isEnabled());
		click(result, R.id.flight_takeoff_id);
		assertEquals(day, text(result, R.id.date_id));
		assertEquals(day, flights(result).get(0).getStartDay());
	}

	@Test
	public void connectingFlightsWhenNoDirectOne() throws Exception {
		login();
		TicketSelectActivity sel = searchTab();
		city(sel, R.id.flight_takeoff_id, "乌鲁木齐");
		city(sel, R.id.flight_return_id, "大连");
		TicketSelectResultActivity first = search(sel);
		// no flight listed yet: the sort tab has nothing to sort
		click(first, R.id.less);
		ListView transits = (ListView) dialog().getWindow().getDecorView().findViewById(R.id.lv_id);
		String hub = (String) transits.getAdapter().getItem(0);
		row(transits, 0);
		assertEquals("乌鲁木齐-" + hub, text(first, R.id.title_text));
		// The first leg is recorded before its detail opens, and it is the same flight that
		// detailOfFirst picks.
		FlightInfoVo leg1 = flights(first).get(first(flights(first), f -> true));
		TicketSelectDetailActivity detail = detailOfFirst(first);
		assertEquals("中转去程", text(detail, R.id.flightno_histroy_id));
		click(cabin(detail, 0).findViewById(R.id.btn));

		TicketSelectResultActivity second = next(detail, TicketSelectResultActivity.class);
		assertEquals(hub + "-大连", text(second, R.id.title_text));
		List<FlightInfoVo> legs = flights(second);
		// The earliest allowed departure for the second leg is the first leg's arrival, parsed
		// with TimeUtil.df, plus 2 × 3600 × 1000 = 7,200,000 ms, which is two hours.
		long change = TimeUtil.parseStringToLong(TimeUtil.df, leg1.getEndDate()) + 2 * 3600 * 1000L;
		// A second leg leaving before that time is refused with the two_hours_for_connecting
		// toast; the first one at or after it then opens.
		row(list(second), first(legs, f -> f.getStartDateLong() < change));
		assertEquals(second.getString(R.string.two_hours_for_connecting), toast());
		int later = first(legs, f -> f.getStartDateLong() >= change);
		row(list(second), later);
		TicketSelectDetailActivity detail2 = next(second, TicketSelectDetailActivity.class);
		assertEquals("中转", text(detail2, R.id.flightno_histroy_id));
		click(cabin(detail2, 0).findViewById(R.id.btn));
		Activity fill = next(detail2, TicketSelectFillInActivity.class);
		// The fill-in screen must name both legs' flight numbers.
		assertTrue(screen(fill), screen(fill).contains(leg1.getFlightNo()) && screen(fill).contains(legs.get(later).getFlightNo()));
	}

	@Test
	public void flightDetailShowsCabinsRulesAndStopovers() {
		TicketSelectActivity sel = searchTab();
		// Only the arrival is changed, so the default departure is kept.
		city(sel, R.id.flight_return_id, "乌鲁木齐");
		TicketSelectResultActivity result = search(sel);
		// a long flight stops on the way; on a day when those are sold out, look at the next day
		while (first(flights(result), f -> f.getStopNum() > 0) < 0) {
			click(result, R.id.flight_return_id);
		}
		// The same predicate picks both the recorded flight and the clicked row, so the detail
		// opened is the one checked below.
		FlightInfoVo stopping = flights(result).get(first(flights(result), f -> f.getStopNum() > 0));
		row(list(result), first(flights(result), f -> f.getStopNum() > 0));
		TicketSelectDetailActivity detail = next(result, TicketSelectDetailActivity.class);
		assertEquals(stopping.getFlightNo(), text(detail, R.id.tv_id));
		assertTrue(((ListView) detail.findViewById(R.id.lv_id)).getAdapter().getCount() >= 2);

		// cabin() builds a fresh row from the adapter, so the refund rule it then shows must come
		// from adapter state rather than from the view that was tapped.
		click(cabin(detail, 0).findViewById(R.id.tv_id));
		List<String> shown = texts(cabin(detail, 0));
		assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("起飞前2小时（含）以前退票"));

		click(detail, R.id.land_info);
		// The land_info dialog must contain the stopover label 经停城市.
		assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("经停城市 ："));
	}
}
