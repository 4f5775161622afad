/*
 * Robolectric tests that drive the airport-information tab, reached from the home screen through
 * the ticket menu, and check each screen against the data the app's remote layer returns.
 * airportTab and airportButton are navigation helpers shared by both tests. airportButton finds
 * service buttons by their position below the city row, so it depends on the layout's child order.
 * The first test picks Guangzhou and walks through the service screens one after another; the
 * second opens the self-service terminal map and polls until its markers match the terminal lists.
 */
package cn.obladex.travelsky.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.airport.AirlineCompanyActivity;
import cn.obladex.travelsky.activity.ticket.airport.AirportCollectionActivity;
import cn.obladex.travelsky.activity.ticket.airport.AirportInfoActivity;
import cn.obladex.travelsky.activity.ticket.airport.FacilityServiceActivity;
import cn.obladex.travelsky.activity.ticket.airport.PassengerNoticeActivity;
import cn.obladex.travelsky.activity.ticket.airport.TrafficActivity;
import cn.obladex.travelsky.activity.ticket.airport.WeatherActivity;
import cn.obladex.travelsky.beans.TerminalVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.widget.wheeldate.WheelView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;

public class AirportInfoTest extends AppTestBase {

	/** Home → 机票 → 机场资讯. */
	static AirportCollectionActivity airportTab(HomeActivity home) {
		click(home, R.id.ticket_id);
		// Tab rb_id4 is cast to AirportCollectionActivity, so if the tab order changes this throws
		// ClassCastException instead of failing an assertion.
		return (AirportCollectionActivity) tab(next(home, TicketMenuActivity.class), R.id.rb_id4);
	}

	/** The service buttons the airport layout places: row 0 is AirportTopButton, row 1 AirportBottomButton. */
	static void airportButton(Activity airport, int row, int button) {
		// Climbs from rl1 to its grandparent, whose children hold the rows; index 1 + row skips
		// child 0, so row 0 is child 1 and row 1 is child 2, e.g. airportButton(a, 1, 2) taps
		// button 2 of child 2.
		click(((ViewGroup) ((ViewGroup) airport.findViewById(R.id.rl1).getParent()).getChildAt(1 + row)).getChildAt(button));
	}

	@Test
	public void airportInformation() throws Exception {
		AirportCollectionActivity airport = airportTab((HomeActivity) launch());
		click(airport, R.id.rl1);
		pickCity(airport, "广州");
		// Picking a city is expected to fill in the airport's full name, which the facilities and
		// weather screens then repeat.
		assertEquals("广州白云国际机场", text(airport, R.id.flight_airport));

		click(airport, R.id.facility_service);
		FacilityServiceActivity facilities = next(airport, FacilityServiceActivity.class);
		assertEquals("广州白云国际机场", text(facilities, R.id.flight_airport));
		GridView grid = (GridView) facilities.findViewById(R.id.facility_service);
		// The grid needs one cell per service the remote layer lists for CAN, so the expected
		// count follows the data rather than a fixed number.
		assertEquals(RemoteImpl.getInstance().queryServiceListVo("CAN").getServiceList().size(), grid.getAdapter().getCount());
		assertEquals("[问讯服务]", texts(grid.getAdapter().getView(0, null, grid)).toString());

		airportButton(airport, 0, 0);
		Activity traffic = next(airport, TrafficActivity.class);
		click(traffic, R.id.btn2);
		// Only the suffix is compared, leaving the host free; btn2 is expected to switch the page
		// to mode=1 and direction=0.
		assertTrue(loaded(traffic, R.id.webview_id).endsWith("/airportTraffic?airportCode=CAN&mode=1&direction=0"));

		airportButton(airport, 0, 1);
		Activity weather = next(airport, WeatherActivity.class);
		// Entry 0 of the weather list is taken as today; the temperature view joins low and high
		// with a slash, e.g. 20 and 28 give 20/28.
		WeatherInfoModel today = RemoteImpl.getInstance().queryWeatherInfoVo("CAN").getWeatherInfoList().get(0);
		assertEquals("广州白云国际机场", text(weather, R.id.flight_airport));
		assertEquals(today.getLowTemperature() + "/" + today.getTopTemperature(), text(weather, R.id.temperature));

		airportButton(airport, 0, 2);
		Activity notice = next(airport, PassengerNoticeActivity.class);
		click(notice, R.id.btn3);
		assertEquals("file:///android_asset/passengernotice/anquan.html", loaded(notice, R.id.webview_id3));

		airportButton(airport, 1, 1);
		Activity airlines = next(airport, AirlineCompanyActivity.class);
		row((ListView) airlines.findViewById(R.id.lv_id), 0);
		// Tapping the first airline only opens a confirm dialog; the dial intent starts after 确定,
		// and its data URI is what gets checked.
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("tel:4000000001", shadowOf(airlines).getNextStartedActivity().getData().toString());

		airportButton(airport, 1, 2);
		Activity phones = next(airport, AirportInfoActivity.class);
		assertTrue(loaded(phones, R.id.webview_id).endsWith("/airportTel?airportCode=CAN"));
	}

	@Test
	public void selfServiceTerminalsByProvinceAndCity() throws Exception {
		Activity airport = airportTab(start(HomeActivity.class));
		airportButton(airport, 1, 0);
		ItktMapActivity map = next(airport, ItktMapActivity.class);
		final BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		final int beijing = RemoteImpl.getInstance().getTerminalInfoByCity("PEK").getTerminalList().size();
		// Beijing (PEK) is the map's starting city, and markers arrive asynchronously, so the test
		// polls until their count equals PEK's terminal count.
		waitFor(() -> baidu.getMarkers().size() == beijing);

		click(map, R.id.rl_id);
		// The picker's two wheels reuse ids rl_id and ll_id; the test relies on item 4 of the
		// first and item 1 of the second landing on Shenzhen, as the next assertion checks.
		Dialog picker = dialog();
		((WheelView) picker.findViewById(R.id.rl_id)).setCurrentItem(4);
		((WheelView) picker.findViewById(R.id.ll_id)).setCurrentItem(1);
		click(picker.findViewById(R.id.btn_submit));
		assertEquals("当前城市：深圳", text(map, R.id.lv_id));
		final TerminalVo shenzhen = RemoteImpl.getInstance().getTerminalInfoByCity("SZX").getTerminalList().get(0);
		// A marker count alone can't tell stale Beijing markers from new ones, so the wait also
		// compares the first marker's latitude with the first SZX terminal's, parsed from its
		// string field.
		waitFor(() -> baidu.getMarkers().size() > 0 && baidu.getMarkers().get(0).getPosition().latitude == Double.parseDouble(shenzhen.getLatitude()));
		baidu.clickMarker(baidu.getMarkers().get(0));
		// The info window must hold exactly one text, that terminal's address.
		assertEquals("[" + shenzhen.getAddress() + "]", texts(baidu.getShownInfoWindow().getView()).toString());
	}
}
