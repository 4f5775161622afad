/*
 * Browses hotel search results: sorting, loading more, filtering by price, star and brand,
 * choosing a district against a subway station, the cheapest-offer list and the map. The helpers
 * chain together: sift opens the filter screen, option or where opens one row's choices, pick
 * selects a row and returns, and filtered submits and reads back the result list.
 */
package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.hotel.DistrictSiftActivity;
import cn.obladex.travelsky.activity.hotel.HotelMenuActivity;
import cn.obladex.travelsky.activity.hotel.HotelSiftMetroActivity;
import cn.obladex.travelsky.activity.hotel.QueryCheapestHotelActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.hotel.SiftActivity;
import cn.obladex.travelsky.activity.hotel.SiftDetailActivity;
import cn.obladex.travelsky.beans.hotel.HotelVo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class HotelBrowseTest extends AppTestBase {

	@Test
	public void sortPageAndFilter() {
		QueryResultActivity r = HotelSearchTest.search(HotelSearchTest.query());
		click(r, R.id.ll_id);
		List<HotelVo> hotels = HotelSearchTest.hotels(r);
		for (int i = 1; i < hotels.size(); i++) {
			assertTrue(hotels.get(i - 1).getLowestPrice() <= hotels.get(i).getLowestPrice());
		}
		click(r, R.id.load_id);
		hotels = HotelSearchTest.hotels(r);
		for (int i = 1; i < hotels.size(); i++) {
			assertTrue(hotels.get(i - 1).getStarCode() >= hotels.get(i).getStarCode());
		}
		ListView list = (ListView) r.findViewById(R.id.listview);
		// The last row, built fresh from the adapter, carries the more_id control that loads
		// further hotels.
		click(list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.more_id));
		// Ids are collected in a set, so a hotel shown on both pages counts once toward the 40.
		Set<String> ids = new HashSet<String>();
		for (HotelVo h : HotelSearchTest.hotels(r)) {
			ids.add(h.getHotelId());
		}
		assertEquals(40, ids.size());

		SiftActivity sift = sift(r);
		// Options 3, 3 and 5 of the price, star and brand rows give the summary 400-600, 四星, 亚朵酒店.
		pick(sift, option(sift, "房 价"), 3);
		pick(sift, option(sift, "星 级"), 3);
		pick(sift, option(sift, "品 牌"), 5);
		assertEquals("[地 区, 400-600, 四星, 亚朵酒店]", texts(sift.findViewById(R.id.custom_linearylay4_id)).toString());
		for (HotelVo h : filtered(r, sift)) {
			// Every hotel left after submitting must meet all three filters at once.
			assertTrue(h.getHotelName().startsWith("亚朵酒店") && h.getStarCode() == 4 && h.getLowestPrice() >= 400 && h.getLowestPrice() <= 600);
		}

		sift = sift(r);
		DistrictSiftActivity where = where(sift, "行政区");
		pick(where, next(where, SiftDetailActivity.class), 0);
		back(sift, where);
		// a subway station picked next replaces the district
		where = where(sift, "地 铁");
		HotelSiftMetroActivity lines = next(where, HotelSiftMetroActivity.class);
		row((ListView) lines.findViewById(R.id.listview), 0);
		pick(lines, next(lines, SiftDetailActivity.class), 0);
		back(where, lines);
		back(sift, where);
		// The first text of the filter summary now names the chosen station.
		String station = texts(sift.findViewById(R.id.custom_linearylay4_id)).get(0);
		Set<String> districts = new HashSet<String>();
		for (HotelVo h : filtered(r, sift)) {
			districts.add(h.getDistrictName());
		}
		// More than one district in the results shows that the earlier district choice no longer
		// applies.
		assertTrue(districts.toString(), districts.size() > 1);
		HotelSearchTest.assertNear(ItktApplication.mHotelFitelterVo.getMetro().get(0).getInfo().get(0), station, r);
	}

	@Test
	public void cheapestHotelsAndMap() {
		QueryResultActivity r = HotelSearchTest.search(HotelSearchTest.query());
		// The count label gives how many hotels the cheapest-offer list must hold, each with a
		// drop fee of 1.
		String offers = text(r, R.id.count);
		row((ListView) r.findViewById(R.id.listview), 0);
		List<HotelVo> cheap = HotelSearchTest.hotels(next(r, QueryCheapestHotelActivity.class));
		assertEquals(Integer.parseInt(offers), cheap.size());
		for (HotelVo h : cheap) {
			assertEquals(1, h.getDropFee());
		}

		click(r, R.id.rl_id);
		ItktMapActivity map = next(r, ItktMapActivity.class);
		BaiduMap m = ((MapView) map.findViewById(R.id.mapView)).getMap();
		List<HotelVo> hotels = HotelSearchTest.hotels(r);
		// One marker per listed hotel; marker 3's info window must name hotel 3, so markers follow
		// the list order.
		assertEquals(hotels.size(), m.getMarkers().size());
		m.clickMarker(m.getMarkers().get(3));
		assertEquals(hotels.get(3).getHotelName(), texts(m.getShownInfoWindow().getView()).get(0));
		click(m.getShownInfoWindow().getView());
		HotelMenuActivity menu = next(map, HotelMenuActivity.class);
		assertTrue(texts(menu.getWindow().getDecorView()).contains(hotels.get(3).getAddress()));
	}

	static SiftActivity sift(QueryResultActivity r) {
		click(r, R.id.lcd_id);
		return next(r, SiftActivity.class);
	}

	static SiftDetailActivity option(SiftActivity sift, String row) {
		// find returns the label text, and its parent is the clickable row.
		click((View) find(sift.getWindow().getDecorView(), row).getParent());
		return next(sift, SiftDetailActivity.class);
	}

	static DistrictSiftActivity where(SiftActivity sift, String kind) {
		// Child 0 of the filter summary is the location entry that opens the district screen.
		click(((ViewGroup) sift.findViewById(R.id.custom_linearylay4_id)).getChildAt(0));
		DistrictSiftActivity where = next(sift, DistrictSiftActivity.class);
		click((View) find(where.getWindow().getDecorView(), kind).getParent());
		return where;
	}

	static void pick(Activity caller, SiftDetailActivity list, int i) {
		// Selects row i of the option list, then returns to the screen that opened it.
		row((ListView) list.findViewById(R.id.listview), i);
		back(caller, list);
	}

	static List<HotelVo> filtered(QueryResultActivity r, SiftActivity sift) {
		click(sift, R.id.btn_submit);
		back(r, sift);
		return HotelSearchTest.hotels(r);
	}
}
