/*
 * Searches hotels through the query screen and checks the results against the criteria picked.
 * These are city, dates and district; area, landmark, metro station and free text; and check-out
 * dates set before check-in or too far ahead. Keyword choices go through KeyWordActivity, which
 * opens SiftDetailActivity or HotelSiftMetroActivity. Each picker is closed with back() from child
 * to parent, so its choice reaches the query screen. The static helpers query(), keywords(),
 * search() and hotels() are shared with the other hotel tests. hotels() fails on an empty result,
 * so every loop over it checks at least one hotel.
 */
package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.hotel.HotelSiftMetroActivity;
import cn.obladex.travelsky.activity.hotel.KeyWordActivity;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.hotel.SiftDetailActivity;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.MetroInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HotelSearchTest extends AppTestBase {

	@Test
	public void searchByCityDatesAndDistrict() {
		MainQueryActivity q = query();
		tap(q.findViewById(R.id.rl1));
		pickCity(q, "上海");
		String in = day(q, R.id.flight_takeoff_day, 3), out = day(q, R.id.flight_return_day, 5);
		KeyWordActivity key = keywords(q);
		click(key, R.id.btn1);
		SiftDetailActivity district = next(key, SiftDetailActivity.class);
		row((ListView) district.findViewById(R.id.listview), 1);
		// Backing out of the district picker first and then the keyword screen carries the choice
		// to the query, which shows it in tvtext.
		back(key, district);
		back(q, key);
		assertEquals("城西区", text(q, R.id.tvtext));
		QueryResultActivity r = search(q);
		assertEquals("上海", text(r, R.id.title_text));
		// The strings day() returned are matched against the start of the result's tv5 and tv4
		// date fields.
		assertTrue(text(r, R.id.tv5).startsWith(in) && text(r, R.id.tv4).startsWith(out));
		for (HotelVo h : hotels(r)) {
			assertTrue(h.getHotelName(), h.getHotelName().contains("上海") && "城西区".equals(h.getDistrictName()));
		}
	}

	@Test
	public void searchByAreaLandmarkMetroAndFreeText() {
		MainQueryActivity q = query();
		KeyWordActivity key = keywords(q);
		click(key, R.id.btn2);
		SiftDetailActivity area = next(key, SiftDetailActivity.class);
		row((ListView) area.findViewById(R.id.listview), 0);
		back(key, area);
		back(q, key);
		for (HotelVo h : hotels(search(q))) {
			assertTrue(h.getHotelName(), h.getHotelName().contains("北京火车站"));
		}

		key = keywords(q);
		click(key, R.id.btn4);
		SiftDetailActivity landmark = next(key, SiftDetailActivity.class);
		row((ListView) landmark.findViewById(R.id.listview), 1);
		back(key, landmark);
		back(q, key);
		// Landmark row 1 must match entry 1 of the app-wide filter data in
		// ItktApplication.mHotelFitelterVo.
		assertNear(ItktApplication.mHotelFitelterVo.getTraffic().get(1), text(q, R.id.tvtext), search(q));

		key = keywords(q);
		click(key, R.id.btn3);
		HotelSiftMetroActivity lines = next(key, HotelSiftMetroActivity.class);
		row((ListView) lines.findViewById(R.id.listview), 1);
		SiftDetailActivity stations = next(lines, SiftDetailActivity.class);
		row((ListView) stations.findViewById(R.id.listview), 2);
		back(lines, stations);
		back(key, lines);
		back(q, key);
		// Metro line row 1 and station row 2 map to getMetro().get(1).getInfo().get(2) of that
		// same data.
		assertNear(ItktApplication.mHotelFitelterVo.getMetro().get(1).getInfo().get(2), text(q, R.id.tvtext), search(q));

		key = keywords(q);
		type(key, R.id.editText1, "如家");
		// The typed text is applied with the description view, after which every hotel found must
		// have a name starting with it.
		click(key, R.id.description);
		back(q, key);
		for (HotelVo h : hotels(search(q))) {
			assertTrue(h.getHotelName(), h.getHotelName().startsWith("如家"));
		}
	}

	@Test
	public void checkOutBeforeCheckInAndOverlongStay() {
		MainQueryActivity q = query();
		day(q, R.id.flight_takeoff_day, 6);
		String out = day(q, R.id.flight_return_day, 3);
		QueryResultActivity r = search(q);
		// The search still runs, but the result shows check-in as day(2) instead of the later day
		// picked, and check-out as picked.
		assertTrue(text(r, R.id.tv5).startsWith(day(2)) && text(r, R.id.tv4).startsWith(out));

		day(q, R.id.flight_return_day, 24);
		click(q, R.id.btn);
		// With check-out moved to offset 24, the search button gives a toast about stays over 20
		// days; the toast text doubles as the failure message.
		assertTrue(toast(), toast().startsWith("如果您需要入住酒店超过20天"));
	}

	/** Home → 酒店, in the app launched as a user does, so that WelcomeActivity fills the city tables. */
	static MainQueryActivity query() {
		Activity home = launch();
		assertEquals(HomeActivity.class, home.getClass());
		click(home, R.id.hotel_id);
		return next(home, MainQueryActivity.class);
	}

	static KeyWordActivity keywords(MainQueryActivity q) {
		click(q, R.id.rl2);
		return next(q, KeyWordActivity.class);
	}

	static QueryResultActivity search(MainQueryActivity q) {
		click(q, R.id.btn);
		return next(q, QueryResultActivity.class);
	}

	/**
	 * Collects only the HotelVo items, skipping list rows of other item types.
	 */
	static List<HotelVo> hotels(Activity result) {
		ListView list = (ListView) result.findViewById(R.id.listview);
		List<HotelVo> hotels = new ArrayList<HotelVo>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof HotelVo) {
				hotels.add((HotelVo) list.getItemAtPosition(i));
			}
		}
		assertFalse(hotels.isEmpty());
		return hotels;
	}

	/** The keyword shown is the place picked, and every hotel found lies near it. */
	static void assertNear(MetroInfoVo place, String keyword, QueryResultActivity r) {
		assertEquals(place.getName(), keyword);
		for (HotelVo h : hotels(r)) {
			// Distance is taken in raw degrees: differences of 0.02 in latitude and 0.02 in
			// longitude give about 0.0283, inside 0.03, while 0.03 on one axis alone fails.
			assertTrue(Math.hypot(Double.parseDouble(h.getLatitude()) - Double.parseDouble(place.getLatitude()),
					Double.parseDouble(h.getLongitude()) - Double.parseDouble(place.getLongitude())) < 0.03);
		}
	}
}
