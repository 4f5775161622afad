/*
 * Robolectric tests for the home screen's jobs: city and weather from the location, activity
 * banners and the campaign page, the hotline, the taxi page, weather for another city, upcoming
 * trips and the mileage share bridge. A location is fed through the baidu.location system
 * property. page fetches what the web views load over HTTP to check what the backend serves.
 * placePaidFlightOrder creates a paid order straight through the remote layer, so the trip and
 * mileage screens have data without going through booking.
 */
package cn.obladex.travelsky.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.DacheWebActivity;
import cn.obladex.travelsky.activity.center.TripNoDepartActivity;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.ticket.airport.WeatherActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicFNoSerchActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.beans.flights.CabinInfoVo;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.constants.RequestConstant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class HomeJobsTest extends AppTestBase {

	@After
	public void reset() {
		// Runs after every test, so a test that fails before clearing the property can't pass its
		// location to the next one.
		System.clearProperty("baidu.location");
	}

	static WeatherInfoModel today(String city) throws Exception {
		// Entry 0 of a city's weather list is taken as today's forecast.
		return RemoteImpl.getInstance().queryWeatherInfoVo(city).getWeatherInfoList().get(0);
	}

	@Test
	public void homeDashboardWithAndWithoutFix() throws Exception {
		// As used here the property holds latitude, longitude, city and street address,
		// comma-separated.
		System.setProperty("baidu.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		HomeActivity home = start(HomeActivity.class);
		// The city view is expected to show the short name, 上海 rather than 上海市.
		assertEquals("上海", text(home, R.id.city_id));
		assertEquals(today("上海").getWeather(), text(home, R.id.dianqi_id));
		assertEquals(today("上海").getTopTemperature(), text(home, R.id.wendu_id));
		// The pager holds at most four activities: six from the remote layer give 4, two give 2.
		assertEquals(Math.min(4, RemoteImpl.getInstance().getActivity().getActivityVos().size()),
				((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		// The first back press only warns with a toast.
		home.onBackPressed();
		assertEquals("再按一次退出程序", toast());

		System.clearProperty("baidu.location");
		// With no location set, a fresh home screen is still expected to show 上海.
		assertEquals("上海", text(start(HomeActivity.class), R.id.city_id));
	}

	@Test
	public void hotActivitiesAndBanner() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.activity_id);
		WapClientActivity hot = next(home, WapClientActivity.class);
		assertEquals("热门活动", text(hot, R.id.title_text));
		assertEquals(RequestConstant.getMethod("activity"), loaded(hot, R.id.webview_id));
		String list = page(loaded(hot, R.id.webview_id));
		// The list page must call the app's AndroidFunction bridge for both the ticket and the
		// flight-record actions.
		assertTrue(list, list.contains("AndroidFunction.activityTicketActivity('") && list.contains("AndroidFunction.activityFlightRecorders('"));
		// Every quoted http link on the list page is fetched, and page fails the test on any
		// answer other than 200.
		Matcher links = Pattern.compile("'(http[^']+)'").matcher(list);
		while (links.find()) {
			page(links.group(1));
		}
		// a link within the campaign site opens in the page, a link to another site in the browser
		WebView web = (WebView) hot.findViewById(R.id.webview_id);
		// Calls the web view client directly: a campaign URL loads in the web view, while another
		// host starts an outside activity with that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, RequestConstant.getMethod("activityInfo?id=1"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/");
		assertEquals(RequestConstant.getMethod("activityInfo?id=1"), loaded(hot, R.id.webview_id));
		assertEquals("http://other.example/", shadowOf(hot).getNextStartedActivity().getDataString());

		// The banner's tag holds the activity id, used both for the detail URL and to find that
		// activity's title on the list page.
		View banner = ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0);
		click(banner);
		WapClientActivity detail = next(home, WapClientActivity.class);
		assertEquals("活动详情", text(detail, R.id.title_text));
		assertEquals(RequestConstant.getMethod("activityInfo?id=" + banner.getTag()), loaded(detail, R.id.webview_id));
		// Built from the tag; e.g. tag 7 matches activityInfo?id=7">Summer sale< and captures
		// Summer sale, which the detail page must contain.
		Matcher title = Pattern.compile("activityInfo\\?id=" + banner.getTag() + "\">([^<]+)<").matcher(list);
		assertTrue(list, title.find());
		assertTrue(page(loaded(detail, R.id.webview_id)).contains(title.group(1)));
	}

	/** A page the app's web view loads, as the backend serves it. */
	static String page(String url) throws Exception {
		// A response code other than 200 fails the test with the URL as message; otherwise the
		// body is read whole and decoded as UTF-8, and readAllBytes needs Java 9 or later.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void serviceHotline() {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.tel_id);
		// The dial intent starts only after 确定 in the confirm dialog.
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getData().toString());
	}

	@Test
	public void callTaxiFromWhereIAm() {
		System.setProperty("baidu.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.dache_id);
		DacheWebActivity taxi = next(home, DacheWebActivity.class);
		WebView web = (WebView) ((android.view.ViewGroup) taxi.findViewById(R.id.view_mainBody)).getChildAt(0);
		// The city and address from the location property are passed through Uri.encode, while
		// latitude and longitude appear unchanged.
		assertEquals("https://pay.xiaojukeji.com/api/v2/webapp?city=" + Uri.encode("上海市") + "&maptype=baidu&fromlat=31.2304&fromlng=121.4737&fromaddr="
				+ Uri.encode("上海市黄浦区人民大道200号") + "&channel=1242",
				shadowOf(web).getLastLoadedUrl());
		// File access is expected off for this web view.
		assertFalse(web.getSettings().getAllowFileAccess());
	}

	@Test
	public void weatherForAnotherCity() throws Exception {
		HomeActivity home = (HomeActivity) launch();
		click(home, R.id.weather_id);
		WeatherActivity weather = next(home, WeatherActivity.class);
		// The weather screen opens on the home screen's city and prefixes its status with 天气：.
		assertEquals(text(home, R.id.city_id), text(weather, R.id.flight_airport));
		assertEquals("天气：" + text(home, R.id.dianqi_id), text(weather, R.id.weather_status));

		click(weather, R.id.rl1);
		pickCity(weather, "上海");
		assertEquals("上海", text(weather, R.id.flight_airport));
		assertEquals(today("上海").getLowTemperature() + "/" + today("上海").getTopTemperature(), text(weather, R.id.temperature));
	}

	/** A paid flight order two days ahead for the member logged in, in the dearest cabin with seats and with the price-drop service, placed as the fill-in screen places it; returns the flight number. */
	static String placePaidFlightOrder() throws Exception {
		// Saved straight through the remote layer; its id fills the order's passengers field.
		String passenger = RemoteImpl.getInstance().addPassengerInfo(ItktApplication.USER_ID, "张三", 0, 0, "110101199001011234", "1990-01-01", 0).getId();
		// day(2) gives the date two days ahead, as the method's doc describes.
		for (FlightInfoVo f : RemoteImpl.getInstance().queryFlightTicket("PEK", "SHA", "", day(2), "", 1, "").getFirstFlightInfo()) {
			CabinInfoVo dear = null;
			for (CabinInfoVo c : f.getCabinInfo()) {
				// A cabin whose ticket count is "0" never replaces dear, and any other replaces it
				// unless dear is dearer, so ties go to the later cabin; e.g. 500 (no seats), 800,
				// 1200 give 1200, and 500, 1200 (no seats), 800 give 800.
				dear = "0".equals(c.getTicketCount()) || dear != null && dear.getTicketPrice() > c.getTicketPrice() ? dear : c;
			}
			// A flight whose cabins all have a count of "0" is skipped.
			if (dear != null) {
				Map<String, Object> order = new HashMap<String, Object>();
				order.put("userId", ItktApplication.USER_ID);
				order.put("passengers", passenger);
				order.put("flightType", 1);
				order.put("flightNo", f.getFlightNo());
				order.put("cabinCode", dear.getCabinCode());
				order.put("startAirport", f.getStartAirportCode());
				order.put("endAirport", f.getEndAirportCode());
				order.put("departureDate", f.getStartDate());
				order.put("isAcceptService", true);
				order.put("pick", "");
				// Marking the order paid is what lets it count as a trip not yet taken.
				server.flights.markPaid(RemoteImpl.getInstance().submitOrder(order).getOrderId());
				return f.getFlightNo();
			}
		}
		// Reached only if no flight two days ahead has a cabin with seats.
		throw new AssertionError("no seat two days ahead");
	}

	@Test
	public void upcomingTrips() throws Exception {
		login();
		String flightNo = placePaidFlightOrder();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.no_trip);
		TripNoDepartActivity trips = next(home, TripNoDepartActivity.class);
		ListView list = (ListView) trips.findViewById(R.id.list_view);
		// The only trip listed should be the order placed above, showing its number and both
		// cities.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(java.util.Arrays.asList(flightNo, "北京", "上海")));
		row(list, 0);
		FlightDynamicFNoSerchActivity status = next(trips, FlightDynamicFNoSerchActivity.class);
		assertTrue(FlightDynamicTest.status(status), FlightDynamicTest.status(status).startsWith(flightNo + " 北京-上海 "));
	}

	@Test
	public void noUpcomingTrip() throws Exception {
		login();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.no_trip);
		TripNoDepartActivity trips = next(home, TripNoDepartActivity.class);
		// With no trips the screen shows a toast and finishes itself.
		assertEquals("您暂时没有未出行的行程", toast());
		assertTrue(trips.isFinishing());
	}

	@Test
	public void mileageShare() throws Exception {
		login();
		placePaidFlightOrder();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.activity_id);
		WapClientActivity page = next(home, WapClientActivity.class);
		// Once a paid flight exists, the activityFlightRecorders call is expected to load its
		// first URL with the member's userid appended.
		bridge(page, "activityFlightRecorders", "http://act.example/mileage", "http://act.example/ok?x=1");
		assertEquals("http://act.example/mileage?userid=" + ItktApplication.USER_ID, loaded(page, R.id.webview_id));
		// The figure passed as 1200 is stored under allMileage before sharing; with no WeChat
		// installed a download prompt appears.
		bridge(page, "allMileageShareFriends", "我的里程", "我飞了很远", "http://act.example/share", "1200", false);
		assertEquals("1200", SharedPreferenceUtil.getString(page, "allMileage"));
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("您尚未安装微信，是否现在下载安装?"));
	}

	@Test
	public void mileageWithoutFlightRecordOffersBooking() throws Exception {
		login();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.activity_id);
		WapClientActivity page = next(home, WapClientActivity.class);
		bridge(page, "activityFlightRecorders", "http://act.example/mileage", "http://act.example/ok?x=1");
		// With no flight record the same call offers 去抢机票, which opens ticket search.
		click(find(dialog().getWindow().getDecorView(), "去抢机票"));
		next(page, TicketSelectActivity.class);
	}
}
