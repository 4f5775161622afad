/*
 * Books hotel rooms end to end, both paying at the front desk with no guarantee and guaranteeing
 * with a credit card that is added, edited, selected and checked for CVV2 and expiry. book() opens
 * the hotels of tomorrow's search one by one from row 1 until one offers the wanted room type for
 * booking. guestAndArrival() adds a check-in person and picks an arrival window. assertOrdered()
 * submits the order and checks the completion page, the order list and the test server's stored
 * order. renew() stands in for Android's singleTask delivery, since under Robolectric a started
 * activity is only recorded as an intent.
 */
package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.center.HotelOrderListActivity;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.activity.hotel.AddCreditCard;
import cn.obladex.travelsky.activity.hotel.BankSelectActivity;
import cn.obladex.travelsky.activity.hotel.EditCreditCardActivity;
import cn.obladex.travelsky.activity.hotel.HotelGuarantee;
import cn.obladex.travelsky.activity.hotel.HotelMenuActivity;
import cn.obladex.travelsky.activity.hotel.HotelOrderActivity;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.activity.hotel.OrderConfirmActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.hotel.SelectCreditCardActivity;
import cn.obladex.travelsky.activity.hotel.ShowCheckInPersonListActivity;
import cn.obladex.travelsky.activity.hotel.TimePeriodActivity;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HotelBookingTest extends AppTestBase {

	@Test
	public void bookWithoutGuarantee() throws Exception {
		login();
		HotelOrderActivity order = book("标准间");
		// Submitting before any guest is added is refused with a toast.
		click(order, R.id.search_id);
		assertEquals("请添加入住人!", toast());
		guestAndArrival(order, "张三", 5);
		// After ll_id the guest count no longer equals the room count, and the dialog says so;
		// less brings the two back into agreement.
		click(order, R.id.ll_id);
		click(order, R.id.search_id);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("入住人数量必须和房间数一致，请重新输入!"));
		click(order, R.id.less);
		click(order, R.id.search_id);
		OrderConfirmActivity confirm = next(order, OrderConfirmActivity.class);
		// A booking without a guarantee is confirmed with 前台支付.
		assertEquals("前台支付", text(confirm, R.id.pay_type));
		assertOrdered(confirm, "标准间");
	}

	@Test
	public void bookWithCreditCardGuarantee() throws Exception {
		login();
		HotelOrderActivity order = book("大床房");
		guestAndArrival(order, "张三", 5);
		click(order, R.id.search_id);
		// Unlike 标准间, booking this room type goes through the guarantee screen.
		HotelGuarantee g = next(order, HotelGuarantee.class);
		click(g, R.id.next);
		assertEquals("请添加信用卡", toast());

		click(g, R.id.credit_card_info2);
		AddCreditCard add = next(g, AddCreditCard.class);
		type(add, R.id.name, "张三");
		type(add, R.id.card_number, "11010519491231002X");
		tap(add.findViewById(R.id.bank));
		BankSelectActivity bank = next(add, BankSelectActivity.class);
		// Bank row 1 is the one later shown on the card as 中国农业银行.
		row((ListView) bank.findViewById(R.id.lv_id), 1);
		back(add, bank);
		type(add, R.id.credit_card_number, "6225880012345678");
		type(add, R.id.cvv2_id, "123");
		expiry(add);
		click(add, R.id.btn_submit);
		// Submitting the new card starts HotelGuarantee again, and renew hands that intent to the
		// running screen.
		renew(g);
		// The card summary shows the holder, the bank, the last four digits 5678 and the CVV2.
		assertTrue(texts(g.findViewById(R.id.credit_card_info1)).containsAll(java.util.Arrays.asList("张三", "中国农业银行", "5678", "123")));

		click(g, R.id.credit_card_number_info2);
		EditCreditCardActivity edit = next(g, EditCreditCardActivity.class);
		type(edit, R.id.name, "李四");
		click(edit, R.id.btn_submit);
		renew(g);
		assertEquals("李四", text(g, R.id.name));

		click(g, R.id.credit_card_list);
		SelectCreditCardActivity cards = next(g, SelectCreditCardActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.listview2);
		assertEquals(1, list.getCount());
		row(list, 0);
		back(g, cards);
		click(g, R.id.next);
		// After the saved card is picked from the list, CVV2 and expiry must be entered again;
		// each missing field is reported in turn as an error on its own input.
		assertEquals("请输入CVV2码", ((TextView) g.findViewById(R.id.cvv2_id)).getError().toString());
		type(g, R.id.cvv2_id, "321");
		click(g, R.id.next);
		assertEquals("请选择有效期", ((TextView) g.findViewById(R.id.valid)).getError().toString());
		expiry(g);
		click(g, R.id.next);
		assertOrdered(next(g, OrderConfirmActivity.class), "大床房");
		// the card kept as the member's usual card: its numbers are not stored as typed
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("itktnew", Context.MODE_PRIVATE);
		// The typed number is also the default, so this fails both when the number is stored as
		// typed and when the key is missing.
		assertFalse(kept.getString("credit_card_bankIdCard", "6225880012345678").contains("6225880012345678"));
		assertFalse(kept.getString("credit_card_idCard", "11010519491231002X").contains("11010519491231002X"));
	}

	/** Adds a new check-in person and picks arrival window number w. */
	static void guestAndArrival(HotelOrderActivity order, String guest, int w) {
		click(order, R.id.btn_add_new_passenger);
		ShowCheckInPersonListActivity persons = next(order, ShowCheckInPersonListActivity.class);
		click(persons, R.id.btn_add_new_passenger);
		((TextView) dialog().getWindow().getDecorView().findViewById(R.id.editText3)).setText(guest);
		click(find(dialog().getWindow().getDecorView(), "添加"));
		click(persons, R.id.btn_add_passenger);
		back(order, persons);
		click(order, R.id.editText2);
		TimePeriodActivity window = next(order, TimePeriodActivity.class);
		// Row w of the time-period list is taken as the arrival window.
		row((ListView) window.findViewById(R.id.listview), w);
		back(order, window);
	}

	/** Picks the expiry month that the date wheel offers first. */
	static void expiry(Activity a) {
		tap(a.findViewById(R.id.valid));
		click(find(dialog().getWindow().getDecorView(), "确定"));
	}

	/** Submits the order: it ends on the completion page and is the first row of the hotel order list. */
	static void assertOrdered(OrderConfirmActivity confirm, String room) {
		click(confirm, R.id.btn_submit);
		OrderCompleteActivity done = next(confirm, OrderCompleteActivity.class);
		assertTrue(texts(done.getWindow().getDecorView()).contains(done.getString(R.string.tavern_order_complete)));
		click(done, R.id.btn);
		ListView orders = (ListView) next(done, HotelOrderListActivity.class).findViewById(R.id.listview);
		// The booked room type must appear in the first row of the hotel order list.
		assertTrue(texts(orders.getChildAt(0)).contains(room));
		Map<String, Object> kept = null;
		// kept ends as the last order the map's values iterate over, and it is expected to hold
		// this booking's room and guest.
		for (Map<String, Object> o : server.hotels.orders().values()) {
			kept = o;
		}
		assertEquals(room, kept.get("roomTypeName"));
		assertEquals("张三", kept.get("peopleName"));
	}

	/**
	 * The screen started is the running one, declared singleTask: Android hands the intent to the
	 * running instance's onNewIntent.
	 */
	static void renew(Activity running) throws Exception {
		Intent i = shadowOf(running).getNextStartedActivity();
		// The intent must target the running screen's own class, and the manifest must declare
		// that class singleTask.
		assertEquals(running.getClass().getName(), i.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(running, running.getClass()), 0).launchMode);
		// Delivers the intent to the running instance's onNewIntent, as Android would, and lets
		// posted work settle.
		new Instrumentation().callActivityOnNewIntent(running, i);
		settle();
	}

	/** Searches hotels for tomorrow, opens the first one whose room of this type can be booked and taps its booking button. */
	static HotelOrderActivity book(String roomType) {
		MainQueryActivity q = HotelSearchTest.query();
		// Day index 1 on the check-in field gives tomorrow's search.
		day(q, R.id.flight_takeoff_day, 1);
		QueryResultActivity r = HotelSearchTest.search(q);
		// Starts at row 1 because row 0 of the result list opens the cheapest-hotel screen instead
		// of a hotel. The loop has no bound and each miss leaves that hotel's screens open.
		for (int i = 1;; i++) {
			row((ListView) r.findViewById(R.id.listview), i);
			Activity rooms = HotelDetailTest.tab(next(r, HotelMenuActivity.class), HotelMenuActivity.TAB_ROOMTYPE);
			ExpandableListView list = (ExpandableListView) rooms.findViewById(R.id.lv_id);
			ExpandableListAdapter a = list.getExpandableListAdapter();
			for (int g = 0; g < a.getGroupCount(); g++) {
				HotelRoomVo room = (HotelRoomVo) a.getGroup(g);
				// Only a room of the exact type whose isScheduled() holds is taken; its group
				// view's booking button starts HotelOrderActivity.
				if (room.getType().equals(roomType) && room.isScheduled()) {
					click(a.getGroupView(g, false, null, list).findViewById(R.id.btn_submit));
					return next(rooms, HotelOrderActivity.class);
				}
			}
		}
	}
}
