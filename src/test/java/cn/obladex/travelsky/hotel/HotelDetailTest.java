/*
 * Walks one hotel's detail screens after a default search. It opens the first hotel row, then
 * checks five tabs in turn: room types, intro, comments with their load-more row, the picture grid
 * with its viewer, and the map marker. Each tab is a child activity held by the menu's local
 * activity manager and reached through tab(). The radio buttons rb_id1 to rb_id4 switch between
 * the tabs. Values are checked against the HotelVo read from the result list before the row is
 * opened.
 */
package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.hotel.HotelMenuActivity;
import cn.obladex.travelsky.activity.hotel.HotelPictureDetailActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.beans.hotel.HotelCommentModel;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;

public class HotelDetailTest extends AppTestBase {

	@Test
	public void detailTabs() {
		QueryResultActivity r = HotelSearchTest.search(HotelSearchTest.query());
		HotelVo hotel = HotelSearchTest.hotels(r).get(0);
		// Row 1 is paired with hotels(r).get(0), so the test relies on one non-hotel item ahead of
		// the hotels in the list.
		row((ListView) r.findViewById(R.id.listview), 1);
		HotelMenuActivity menu = next(r, HotelMenuActivity.class);
		ExpandableListView rooms = (ExpandableListView) tab(menu, HotelMenuActivity.TAB_ROOMTYPE).findViewById(R.id.lv_id);
		// Integer division: a star code of 3 expects 2 + 1 = 3 room groups, and a star code of 4
		// or 5 expects 2 + 2 = 4.
		assertEquals(2 + hotel.getStarCode() / 2, rooms.getExpandableListAdapter().getGroupCount());
		assertEquals("行政套房", ((HotelRoomVo) rooms.getExpandableListAdapter().getGroup(3)).getType());
		assertTrue(texts(rooms).containsAll(java.util.Arrays.asList("标准间", "预 订")));

		click(menu, R.id.rb_id1);
		assertTrue(texts(tab(menu, HotelMenuActivity.TAB_INTRO).getWindow().getDecorView()).contains(
				hotel.getHotelName() + "位于" + hotel.getAddress() + "，地处北京火车站商圈。"));

		click(menu, R.id.rb_id2);
		ListView comments = (ListView) tab(menu, HotelMenuActivity.TAB_COMMENT).findViewById(R.id.listview);
		assertEquals(10, comments(comments));
		// The last row's view is built fresh by the adapter, and its more button is clicked to
		// load a further page of comments.
		click(comments.getAdapter().getView(comments.getCount() - 1, null, comments).findViewById(R.id.more_id));
		assertTrue(comments(comments) > 10);

		click(menu, R.id.rb_id3);
		Activity pictures = tab(menu, HotelMenuActivity.TAB_PIC);
		row((GridView) pictures.findViewById(R.id.gridview), 1);
		assertEquals("2/3", text(next(pictures, HotelPictureDetailActivity.class), R.id.tv1));

		click(menu, R.id.rb_id4);
		LatLng at = ((MapView) tab(menu, HotelMenuActivity.TAB_Map).findViewById(R.id.mapView)).getMap().getMarkers().get(0).getPosition();
		// The marker is expected shifted from the hotel's stored coordinates by 0.0065 in latitude
		// and 0.006 in longitude, within 1e-9.
		assertEquals(Double.parseDouble(hotel.getLatitude()) + 0.0065, at.latitude, 1e-9);
		assertEquals(Double.parseDouble(hotel.getLongitude()) + 0.006, at.longitude, 1e-9);
	}

	static Activity tab(HotelMenuActivity menu, String tag) {
		return menu.getLocalActivityManager().getActivity(tag);
	}

	/**
	 * Counts only HotelCommentModel items, so rows holding any other item type are left out of the
	 * total.
	 */
	static int comments(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getCount(); i++) {
			n += list.getItemAtPosition(i) instanceof HotelCommentModel ? 1 : 0;
		}
		return n;
	}
}
