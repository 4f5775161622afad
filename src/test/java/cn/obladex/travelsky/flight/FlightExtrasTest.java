/*
 * Exercises three extras of the ticket menu end to end through the app's screens. The first is the
 * booking contest opened from a campaign web page, together with its floating countdown service.
 * The second is fare reservations being added, listed, opened and deleted, and the third is
 * price-drop refunds with their recommendation and push history. Each test drives the UI through
 * the inherited helpers and checks both what the screens show and what the test server or
 * RemoteImpl holds afterwards. The static tab helper is the shared way in: Home, then the 机票
 * entry, then one radio tab of TicketMenuActivity.
 */
package cn.obladex.travelsky.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceRecommendActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceRecommendHistoryActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceReductionActivity;
import cn.obladex.travelsky.activity.ticket.reservation.AddTicketReservationActivity;
import cn.obladex.travelsky.activity.ticket.reservation.FlightReservationActivity;
import cn.obladex.travelsky.activity.ticket.reservation.TicketReservationDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketOrderPayActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FlightExtrasTest extends AppTestBase {

	/** Home → 机票 → one of the menu's tabs: the activity it shows. */
	static Activity tab(int radio) {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.ticket_id);
		// Hands the menu screen that the 机票 click started to the inherited two-argument tab
		// overload, which returns the activity shown for that radio button.
		return tab(next(home, TicketMenuActivity.class), radio);
	}

	@Test
	public void bookingContestOutsideItsWindowAndItsCountdown() throws Exception {
		login();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.activity_id);
		WapClientActivity page = next(home, WapClientActivity.class);
		// the campaign page's 我要在线订机票 link calls the app through its JavaScript interface
		bridge(page, "activityTicketActivity", "http://activity.example/60s");
		TicketSelectActivity sel = next(page, TicketSelectActivity.class);
		// Starting the contest also starts FloatingWindowService; its intent is kept as countdown
		// so the service can be built from that same intent further down.
		Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// With the 0 default, an intent that lacks the OPERATION extra reads as 0 instead of
		// throwing.
		assertEquals(FloatingWindowService.OPERATION_SHOW, countdown.getIntExtra(FloatingWindowService.OPERATION, 0));
		// The contest sets this static flag; the end of the test checks that the expired countdown
		// clears it again.
		assertTrue(ItktApplication.IS_ACTIVITY);

		// Searching outside the contest's booking window asks for confirmation and warns that no
		// 畅达币 will be given; confirming goes on with the search.
		click(sel, R.id.search_id);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("不在活动订票时间范围内，没有畅达币赠送，是否继续订票?"));
		click(find(dialog().getWindow().getDecorView(), "确定"));
		// Confirming sends a second service start, this time with OPERATION_HIDE, before the
		// result screen opens.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FloatingWindowService.OPERATION_HIDE, stop.getIntExtra(FloatingWindowService.OPERATION, 0));
		TicketSelectResultActivity result = next(sel, TicketSelectResultActivity.class);
		// On this path the result screen receives 100 in its "from" extra.
		assertEquals(100, result.getIntent().getIntExtra("from", 0));

		// the countdown itself: started as the contest starts it, its overlay counts and it ends the contest after 60 seconds
		FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class, countdown).create().startCommand(0, 1).get();
		// Lets the work that the service posted on creation run, so its overlay view is added
		// before it is read.
		settle();
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		// The overlay is taken as the last view added to the shadow window manager, that is, the
		// newest window.
		TextView clock = (TextView) wm.getViews().get(wm.getViews().size() - 1);
		assertEquals("00:01", clock.getText().toString());
		// The main looper's clock is advanced by hand, so the countdown's posted ticks run without
		// any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(59, FloatingWindowService.lastCount);
		// One more second brings the clock to 01:00, which ends the contest with the toast below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("01:00", clock.getText().toString());
		assertEquals("很遗憾，超过60秒无法获得畅达币，本次比拼结束！", toast());
		// Ending the contest starts the service again; that intent is fed to onStart with startId
		// 2, the way Android would deliver it to the running service.
		service.onStart(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		// Both the overlay view and the contest flag are gone once the end intent is handled.
		assertFalse(wm.getViews().contains(clock));
		assertFalse(ItktApplication.IS_ACTIVITY);

		// a contest search screen left with back takes its countdown receiver with it
		ActivityController<TicketSelectActivity> left = Robolectric.buildActivity(TicketSelectActivity.class, sel.getIntent()).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// The count stays at one after this second screen is destroyed, so it leaves no
		// registration of its own behind.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("actionNameCount")).size());
	}

	@Test
	public void fareReservationsAddedShownAndDeleted() throws Exception {
		login();
		// Two reservations are seeded straight through RemoteImpl for the logged-in user; together
		// with the one added on screen they reach the limit of three.
		RemoteImpl.getInstance().addTicketReservation(ItktApplication.USER_ID, 6, "CAN", "CTU", day(10), day(12), "06:00", "24:00", "00:00", "24:00");
		RemoteImpl.getInstance().addTicketReservation(ItktApplication.USER_ID, 6, "SZX", "XIY", day(10), day(12), "06:00", "24:00", "00:00", "24:00");
		FlightReservationActivity list = (FlightReservationActivity) tab(R.id.rb_id2);
		click(list, R.id.addTickeReservation);
		AddTicketReservationActivity add = next(list, AddTicketReservationActivity.class);
		// Submits the add form as it opens, with its default values.
		click(add, R.id.addTickeReservation);
		back(list, add);
		ListView rows = (ListView) list.findViewById(R.id.ticket_reservation_listview);
		// Two seeded rows plus one added on screen make three.
		assertEquals(3, rows.getAdapter().getCount());
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("北京"));

		// A fourth add is refused with a toast instead of opening the add screen.
		click(list, R.id.addTickeReservation);
		assertEquals("您好，同时最多可以预约3条机票信息！", toast());

		row(rows, 0);
		TicketReservationDetailActivity detail = next(list, TicketReservationDetailActivity.class);
		ExpandableListView fares = (ExpandableListView) detail.findViewById(R.id.lv_id);
		assertTrue(fares.getExpandableListAdapter().getGroupCount() > 0);
		// a fare found: its day, flight, discount and price
		List<String> fare = texts(fares.getExpandableListAdapter().getGroupView(0, true, null, fares));
		// The fare group view must hold exactly four texts: a yyyy-MM-dd day first and a positive
		// whole-number price last. Passing fare.toString() as the message shows all four on
		// failure.
		assertTrue(fare.toString(), fare.size() == 4 && fare.get(0).matches("\\d{4}-\\d{2}-\\d{2}") && Integer.parseInt(fare.get(3)) > 0);
		click(detail, R.id.btn_delete);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		back(list, detail);
		// After the confirmed delete, both the screen list and the server-side list hold two
		// reservations.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(2, RemoteImpl.getInstance().getTicketReservationList(ItktApplication.USER_ID).getReservationList().size());
	}

	@Test
	public void priceDropRefundsListedWithTheirHistory() throws Exception {
		// Builds a flight order up to the pay screen; the test server then marks it paid, after
		// which the price-drop tab lists exactly one row.
		TicketOrderPayActivity pay = FlightBookingTest.orderToPay(true);
		server.flights.markPaid(FlightBookingTest.orderId(pay));
		AutoPriceReductionActivity drops = (AutoPriceReductionActivity) tab(R.id.rb_id3);
		ListView rows = (ListView) drops.findViewById(R.id.auto_price_listview);
		assertEquals(1, rows.getAdapter().getCount());
		// The saved amount must parse as a positive integer, and it is reused to match the
		// recommend and history screens.
		String saved = text(drops, R.id.auto_price_save_textview);
		assertTrue(Integer.parseInt(saved) > 0);
		row(rows, 0);
		AutoPriceRecommendActivity recommend = next(drops, AutoPriceRecommendActivity.class);
		assertEquals(saved, text(recommend, R.id.save_price));
		click(recommend, R.id.book_ticket);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		Intent call = shadowOf(recommend).getNextStartedActivity();
		// Action and data are joined into one string, so a mismatch shows both in the failure
		// message.
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getData());
		click(recommend, R.id.custom_linearylay1_id);
		AutoPriceRecommendHistoryActivity history = next(recommend, AutoPriceRecommendHistoryActivity.class);
		ListView pushes = (ListView) history.findViewById(R.id.auto_price_listview);
		assertEquals(1, pushes.getAdapter().getCount());
		assertTrue(texts(pushes.getAdapter().getView(0, null, pushes)).contains(saved));
	}
}
