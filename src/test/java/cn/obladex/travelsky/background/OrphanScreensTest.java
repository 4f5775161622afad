/*
 * Covers screens with no usual way in: the train contact editor, reached by taking a train booking
 * down to its contact list, and three screens started directly with what they need, namely the
 * flight delay rate, the recommended app download and the train order detail. Data is set up
 * through RemoteImpl calls against the test server before each screen opens, and the same calls
 * read back what an edit changed.
 */
package cn.obladex.travelsky.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.RecommendAppActivity;
import cn.obladex.travelsky.activity.ticket.airport.flightDelayActivity;
import cn.obladex.travelsky.activity.train.TrainContactEditActivity;
import cn.obladex.travelsky.activity.train.TrainContactListActivity;
import cn.obladex.travelsky.activity.train.TrainDetailActivity;
import cn.obladex.travelsky.activity.train.TrainListActivity;
import cn.obladex.travelsky.activity.train.TrainOrderDetailActivity;
import cn.obladex.travelsky.activity.train.TrainQueryActivity;
import cn.obladex.travelsky.activity.train.TrainSelectFillInActivity;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens that nothing opened in the first commit. The train contact editor is opened from the
 * contact list's rows; the others have no place in the app, so their tests start them directly.
 */
public class OrphanScreensTest extends AppTestBase {

	@Test
	public void trainContactIsEditedAndDeletedFromTheContactList() throws Exception {
		// Logs in and stores one contact for the user, so the contact list has a row to open.
		login();
		RemoteImpl.getInstance().addPick(ItktApplication.USER_ID, "张三", "13900001111");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.train_id);
		TrainQueryActivity query = next(home, TrainQueryActivity.class);
		click(query, R.id.search_id);
		TrainListActivity trains = next(query, TrainListActivity.class);
		ListView list = (ListView) trains.findViewById(R.id.listview);
		list.performItemClick(null, 0, 0);
		TrainDetailActivity detail = next(trains, TrainDetailActivity.class);
		ListView seats = (ListView) detail.findViewById(R.id.lv_id);
		// Tries each seat's button in turn and stops at the first one that starts a screen, so the
		// booking goes on with a seat the detail lets the user pick.
		for (int i = 0; i < seats.getAdapter().getCount() && shadowOf(detail).peekNextStartedActivity() == null; i++) {
			click(seats.getAdapter().getView(i, null, seats).findViewById(R.id.btn));
		}
		TrainSelectFillInActivity fillIn = next(detail, TrainSelectFillInActivity.class);
		click(fillIn, R.id.add_contact);
		TrainContactListActivity contacts = next(fillIn, TrainContactListActivity.class);
		ListView rows = (ListView) contacts.findViewById(R.id.lv_id);

		TrainContactEditActivity edit = openContact(contacts, rows);
		type(edit, R.id.user_name, "李四");
		// Seven digits fail the phone check, which shows as an error on the field.
		type(edit, R.id.user_phone, "1390000");
		click(edit, R.id.btn_submit);
		assertEquals("请输入正确的11位手机号码", ((EditText) edit.findViewById(R.id.user_phone)).getError().toString());
		type(edit, R.id.user_phone, "13900002222");
		click(edit, R.id.btn_submit);
		// Going back to the contact list makes it show the edited row.
		back(contacts, edit);
		// Row 0 is built anew from the adapter, so it reflects the list's current data.
		assertEquals("[李四, 13900002222]", texts(rows.getAdapter().getView(0, null, rows)).toString());
		// The stored contact is changed on the server as well, not only on screen.
		assertEquals("李四", RemoteImpl.getInstance().getPickList(ItktApplication.USER_ID).getPickList().get(0).getName());

		edit = openContact(contacts, rows);
		// btn1 deletes the contact; afterwards both the list and the stored contacts are empty.
		click(edit, R.id.btn1);
		back(contacts, edit);
		assertEquals(0, rows.getAdapter().getCount());
		assertTrue(RemoteImpl.getInstance().getPickList(ItktApplication.USER_ID).getPickList().isEmpty());
	}

	/**
	 * Clicks the inner layout of row 0 on a view built by the adapter, and returns the editor that
	 * this starts.
	 */
	private static TrainContactEditActivity openContact(TrainContactListActivity contacts, ListView rows) {
		click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_id));
		return next(contacts, TrainContactEditActivity.class);
	}

	@Test
	public void flightDelayShowsTheAirportsOnTimeRate() {
		flightDelayActivity delay = start(flightDelayActivity.class);
		// Any whole-number percentage passes; only the sentence's form is checked.
		assertTrue(text(delay, R.id.tvtext).matches("近月准点率为\\d+%"));
	}

	@Test
	public void recommendedAppIsListedAndDownloaded() {
		// Storage is mounted before the download; the helpers shared with BackgroundJobsTest wait
		// for the install request and check the full file.
		BackgroundJobsTest.mountSdCard();
		RecommendAppActivity apps = start(RecommendAppActivity.class);
		ListView list = (ListView) apps.findViewById(R.id.listview);
		assertTrue(texts(list).contains("天气通"));
		// Tapping the first row starts the download of the listed app.
		list.performItemClick(null, 0, 0);
		BackgroundJobsTest.assertInstalls(BackgroundJobsTest.awaitStarted(apps));
		assertEquals("下载进度：100% ", text(dialog().getWindow().getDecorView(), R.id.tv));
	}

	@Test
	public void trainOrderDetailShowsTheOrderHandedToIt() throws Exception {
		login();
		String date = day(1);
		Train train = RemoteImpl.getInstance().findTrainList("BJP", "SHH", date).getTrainInfos().get(0);
		TrainSeat seat = null;
		for (TrainSeat s : train.getTrainSeats()) {
			// A seat whose count is 无 leaves the choice unchanged, so the loop ends on the last
			// seat that still has tickets, and its type goes into the order.
			seat = "无".equals(s.getCount()) ? seat : s;
		}
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("useId", ItktApplication.USER_ID);
		order.put("trainNumber", train.getTrainNumber());
		order.put("fromStationCode", "BJP");
		order.put("toStationCode", "SHH");
		order.put("trainDate", date);
		// The contact and the passenger travel as JSON strings inside the order map.
		order.put("linkmanTicketInfo", "{\"linkmanName\":\"赵六\",\"telPhone\":\"13800000000\"}");
		order.put("passengerTicketList", "[{\"passengerName\":\"王五\",\"passengerType\":\"1\",\"idType\":\"1\",\"idNo\":\"110101199001011234\",\"seatType\":\"" + seat.getType() + "\"}]");
		// Books through the remote API directly, then hands the fetched order detail to the screen
		// under the extra key it reads.
		String orderId = RemoteImpl.getInstance().applyForSeat(order).getOrderId();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
		intent.putExtra("trainorderdetail", RemoteImpl.getInstance().findOrderDetailList(orderId, "1"));
		TrainOrderDetailActivity detail = start(TrainOrderDetailActivity.class, intent);
		assertEquals(train.getTrainNumber(), text(detail, R.id.train_num));
		// The departure code BJP shows on the screen as 北京.
		assertEquals("北京", text(detail, R.id.start_station));
		assertEquals("赵六", text(detail, R.id.contact_name));
		assertEquals("13800000000", text(detail, R.id.phone_num));
		// The seat name is shown as a label with a full-width colon after it.
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王五", seat.getName() + "：")));
	}
}
