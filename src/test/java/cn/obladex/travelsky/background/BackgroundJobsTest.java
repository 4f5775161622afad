/*
 * Drives the jobs the app runs without a tap by changing the test server's account settings and
 * the emulated device: the table refresh at launch, the international city import, optional and
 * mandatory upgrades and their failures, reconfiguration once the network comes back, and the push
 * poll's hours and daily limit. Tests change fields on server.accounts and the default time zone,
 * and the @After method puts those fields and the zone back. The static helpers mountSdCard,
 * awaitStarted and assertInstalls have package access and are shared with other tests that
 * download files.
 */
package cn.obladex.travelsky.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.GuideActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.WelcomeActivity;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.download.VersionService;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Work that runs by itself: the table refresh at start, the client upgrade and its download, the
 * home screen's reconnect, the push poll and the booking contest's timer.
 */
public class BackgroundJobsTest extends AppTestBase {

	private static final TimeZone ZONE = TimeZone.getDefault();

	/**
	 * Restores the table versions, the upgrade fields, maxFlyNum and the time zone, so a raised
	 * version or an offered upgrade does not reach the next test's launch.
	 */
	@After
	public void resetStandInAndZone() {
		server.accounts.setTableVersions("1", "1", "1", "1");
		server.accounts.versionCode = 1;
		server.accounts.mandatoryCode = 0;
		server.accounts.versionUrl = "";
		server.accounts.maxFlyNum = 5;
		TimeZone.setDefault(ZONE);
	}

	@Test
	public void tablesRefreshWhenTheirVersionsRise() {
		// The first launch stores the tables at version 1; its activity serves only as the Context
		// for reading preferences after the later launches.
		Activity home = launch();
		// "10" is newer than "2" (versions are numbers, not text).
		for (String version : new String[] { "2", "10" }) {
			server.accounts.setTableVersions(version, version, version, version);
			// Each pass launches again, so the start-up refresh sees the raised versions, and then
			// every listed table key must hold the new value.
			launch();
			for (String table : new String[] { "versionAirportCity", "versionAirport", "versionHotelCity", "versionCarRental", "versionWeatherCity" }) {
				assertEquals(table, version, SharedPreferenceUtil.getString(home, table));
			}
		}
		// 火车站只在选站时按需下载（type 4），启动时不下载
		assertEquals("", SharedPreferenceUtil.getString(home, "versionStation"));
	}

	@Test
	public void internationalCitiesLoadFromTheirAsset() {
		HomeActivity home = (HomeActivity) launch();
		click(home, R.id.ticket_id);
		// Opens the ticket menu and takes its flight status tab, where the arrival field and then
		// the departure field are clicked before the picker that next returns is taken.
		FlightDynamicActivity dynamic = (FlightDynamicActivity) tab(next(home, TicketMenuActivity.class), R.id.rb_id1);
		click(dynamic, R.id.fd_Landing_to_id);
		click(dynamic, R.id.fd_starting_point_id);
		TicketSelectCityActivity picker = next(dynamic, TicketSelectCityActivity.class);
		ListView list = (ListView) picker.findViewById(R.id.lv_id);
		// The empty list's load waits for the reload that the asset import starts.
		inParallel(() -> {
			// This button starts the international import; the wait ends once the list's first row
			// is that city.
			click(picker, R.id.btn_add_passenger);
			return list;
		}, l -> "香港".equals(((CityVo) l.getAdapter().getItem(0)).getName()));
		assertEquals("香港", ((CityVo) list.getAdapter().getItem(0)).getName());
		// The import records its own table version under a separate preference key.
		assertEquals("8", SharedPreferenceUtil.getString(picker, "versionInternationCity"));
	}

	@Test
	public void optionalUpgradeDownloadsInTheBackground() {
		// Mounted first, because mountSdCard reruns the application's start-up, which is where the
		// storage state is read.
		mountSdCard();
		// The last argument is 0, the same mandatory setting the @After step restores; the
		// mandatory test passes 2.
		server.accounts.setVersion(2, "2.0", "修复已知问题", 0);
		Activity welcome = launch();
		View prompt = dialog().getWindow().getDecorView();
		assertTrue(texts(prompt).toString(), texts(prompt).contains("发现新版本 2.0") && find(prompt, "以后再说") != null);
		// 下载线程的进度消息在主线程空闲时才处理，先转入后台
		find(prompt, "立即更新").performClick();
		// Sending the download to the background lets the welcome screen go on to the guide while
		// the service downloads.
		find(dialog().getWindow().getDecorView(), "后台下载").performClick();
		assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Robolectric only records the service start, so the test builds the service from the
		// recorded intent and delivers one start command itself.
		ServiceController<VersionService> service = Robolectric.buildService(VersionService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		assertInstalls(awaitStarted(welcome));
		// One second of main looper time lets the final progress update reach the notification
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The download's progress notification uses id 1; the push tests read id 0.
		Notification n = shadowOf((NotificationManager) welcome.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("下载进度：100% ", text(n.contentView.apply(welcome, null), R.id.n_text));
		// After the download finishes the service is stopped, and Robolectric records the stop.
		assertEquals(VersionService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void mandatoryUpgradeLeavesNoWayRound() {
		mountSdCard();
		// A last argument of 2 makes the upgrade mandatory: the prompt has no later option and the
		// progress dialog has no background option.
		server.accounts.setVersion(3, "3.0", "重要更新", 2);
		Activity welcome = launch();
		View prompt = dialog().getWindow().getDecorView();
		assertNull(find(prompt, "以后再说"));
		click(find(prompt, "立即更新"));
		View progress = dialog().getWindow().getDecorView();
		assertNull(find(progress, "后台下载"));
		assertInstalls(awaitStarted(welcome));
		// With no background option the progress stays in this dialog, whose text reads 100% once
		// the install request has been made.
		assertEquals("下载进度：100% ", text(progress, R.id.tv));
	}

	@Test
	public void upgradeWithoutCardOrFileGoesOnWithAToast() {
		// No card is mounted here, so the first update attempt must end with the insert-card toast
		// while the app goes on to the guide.
		server.accounts.setVersion(2, "2.0", "修复已知问题", 0);
		// A server path with nothing behind it, so the second attempt, made with a card, fails on
		// the address.
		server.accounts.versionUrl = server.baseUrl() + "static/none";
		Activity welcome = launch();
		click(find(dialog().getWindow().getDecorView(), "立即更新"));
		assertEquals("亲，请插入存储卡后再进行升级！", toast());
		assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		mountSdCard();
		launch();
		click(find(dialog().getWindow().getDecorView(), "立即更新"));
		// The insert-card toast may still be the latest, so the test waits until a different toast
		// appears before checking it.
		waitFor(() -> !toast().startsWith("亲"));
		assertEquals("抱歉，升级地址不可用，请下次重试。", toast());
	}

	@Test
	public void homeReloadsConfigurationOnReconnect() {
		// The current network is kept so it can be restored; clearing it makes home start offline
		// and show its network prompt.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity home = launch();
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("当前网络不可用，是否设置网络？"));
		// The server settings change while the app is offline, so only a reload after reconnecting
		// can bring them in.
		server.accounts.maxFlyNum = 7;
		server.accounts.setVersion(2, "2.0", "修复已知问题", 0);
		shadowOf(cm).setActiveNetworkInfo(network);
		// The connectivity broadcast triggers the reload; waitFor then holds until the upgrade
		// prompt from the new settings shows.
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("发现新版本 2.0"));
		// The activation flag and maxFlyNum 7 in preferences show that the configuration was
		// fetched again.
		assertTrue(SharedPreferenceUtil.getBoolean(home, "activation"));
		assertEquals(7, SharedPreferenceUtil.getInt(home, "maxFlyNum"));
	}

	@Test
	public void pushPollNotifiesAndOpensTheActivityPage() {
		Activity home = launch();
		server.accounts.publishPush("春节特价机票限时抢购");
		// Sets the local time to 13:00, inside the poll's hours, before the broadcast that sets
		// off the poll.
		localHour(13);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("春节特价机票限时抢购", text(n.contentView.apply(home, null), R.id.text));
		// The notification's saved intent is started on a new welcome screen, as a tap would start
		// it; it leads through home to the web page.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		WelcomeActivity welcome = start(WelcomeActivity.class, open);
		WapClientActivity page = next(next(welcome, HomeActivity.class), WapClientActivity.class);
		// The first launch's home screen is finishing once the new one has opened.
		assertTrue(home.isFinishing());
		assertEquals("热门活动", text(page, R.id.title_text));
		assertTrue(loaded(page, R.id.webview_id).endsWith("/activity"));
	}

	@Test
	public void pushPollsOnlyInDaytimeAndOncePerDay() {
		Activity home = launch();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		server.accounts.publishPush("周末酒店特惠");
		// At 20:00 the poll does not run, so nothing is posted.
		localHour(20);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertNull(shadowOf(nm).getNotification(0));
		// At 10:00 the same push is delivered.
		localHour(10);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals("周末酒店特惠", text(shadowOf(nm).getNotification(0).contentView.apply(home, null), R.id.text));
		// Clearing notifications lets a later post show under id 0, and a second push on the same
		// day must not produce one.
		nm.cancelAll();
		server.accounts.publishPush("今日第二条");
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertNull(shadowOf(nm).getNotification(0));
	}

	/** A device with a memory card, as the app finds it when it starts. */
	static void mountSdCard() {
		// Setting the state alone is not enough; onCreate runs again so the application reads the
		// mounted state as it would at start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Lets the download thread and the screens' timers run until the activity starts something. */
	static Intent awaitStarted(Activity a) {
		Intent i = null;
		// Each round runs pending background work and then a tenth of a second of main looper
		// time; after 500 rounds, about 50 seconds of looper time, it returns null.
		for (int n = 0; n < 500 && (i = shadowOf(a).getNextStartedActivity()) == null; n++) {
			settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return i;
	}

	/** The install request for the whole package downloaded from the stand-in. */
	static void assertInstalls(Intent install) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(ItktApplication.DOWNLOAD_CLIENT_PATH, install.getData().getPath());
		// The file must be 200 KiB, 204800 bytes, so a download that stops early fails here.
		assertEquals(200 * 1024, new File(ItktApplication.DOWNLOAD_CLIENT_PATH).length());
	}

	/** Sets the local time zone so that the local hour now is this one. */
	private static void localHour(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// The offset is the requested hour minus the UTC hour, folded into -12..11. For hour 13 at
		// 20 UTC: 13-20+12=5, floorMod gives 5, minus 12 is -7, so the zone is GMT-07:00 and 20-7
		// is 13. For hour 10 at 3 UTC it is +07:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(hour - utc + 12, 24) - 12)));
	}
}
