/*
 * Logs in and favourites a hotel from its room-type tab, then opens the favourites list from the
 * query screen. It reopens a search from the saved entry and finally deletes it. The query
 * activity q stays alive under the later screens, so its title button can be clicked after the
 * hotel menu was used.
 */
package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.hotel.HotelMenuActivity;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.hotel.RoomTypeActivity;
import cn.obladex.travelsky.activity.hotel.StoreHotelListActivity;
import cn.obladex.travelsky.beans.hotel.HotelVo;

import org.junit.Test;

public class HotelFavouriteTest extends AppTestBase {

	@Test
	public void favouriteAHotelAndFindItInMyFavourites() throws Exception {
		login();
		MainQueryActivity q = HotelSearchTest.query();
		QueryResultActivity r = HotelSearchTest.search(q);
		HotelVo hotel = HotelSearchTest.hotels(r).get(2);
		// Row 3 is paired with hotels(r).get(2), one position ahead, as in the detail test.
		row((ListView) r.findViewById(R.id.listview), 3);
		HotelMenuActivity menu = next(r, HotelMenuActivity.class);
		RoomTypeActivity rooms = (RoomTypeActivity) HotelDetailTest.tab(menu, HotelMenuActivity.TAB_ROOMTYPE);
		click(rooms, R.id.title_but_right);
		assertEquals("收藏酒店成功", toast());

		click(q, R.id.title_but_right);
		StoreHotelListActivity mine = next(q, StoreHotelListActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		// Exactly one favourite is expected, so the user must hold no other saved hotel.
		assertEquals(1, list.getCount());
		row(list, 0);
		MainQueryActivity again = next(mine, MainQueryActivity.class);
		assertEquals("北京", text(again, R.id.tv3));
		assertEquals(hotel.getHotelName(), text(again, R.id.tvtext));
		// Searching from the query refilled by the favourite must put the saved hotel first.
		assertEquals(hotel.getHotelId(), HotelSearchTest.hotels(HotelSearchTest.search(again)).get(0).getHotelId());

		// A long press opens a dialog whose delete entry empties the list, leaving the empty-list
		// message.
		hold(list, 0);
		click(find(dialog().getWindow().getDecorView(), "删除"));
		assertTrue(texts(mine.getWindow().getDecorView()).contains("您还未收藏任何酒店"));
	}
}
