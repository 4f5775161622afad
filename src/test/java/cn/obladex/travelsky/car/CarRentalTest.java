/*
 * Walks the car rental flow from the home screen. Two shared steps open the search form and pick a
 * store, and the other tests in this class call them too. The search test moves through the form's
 * refusals to the model list; the booking test edits and adds renters, verifies a phone with the
 * server's code, picks a service and checks the order the server kept; the cancel test works on an
 * order prepared through another test class and cancelled from the account center. Renters and
 * orders are set up through RemoteImpl and read back through server.cars.
 */
package cn.obladex.travelsky.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.car.CarAddPersonActivity;
import cn.obladex.travelsky.activity.car.CarDateSelectActivity;
import cn.obladex.travelsky.activity.car.CarOrderActivity;
import cn.obladex.travelsky.activity.car.CarRentListActivity;
import cn.obladex.travelsky.activity.car.CarSelectActivity;
import cn.obladex.travelsky.activity.car.CarServiceActivity;
import cn.obladex.travelsky.activity.car.CarStoreActivity;
import cn.obladex.travelsky.activity.car.CarTypeSelectActivity;
import cn.obladex.travelsky.activity.car.VerificationCodeActivity;
import cn.obladex.travelsky.activity.center.CarOrderDetailActivity;
import cn.obladex.travelsky.activity.center.CarOrderListActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.beans.car.CarRentVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.center.AccountTest;
import cn.obladex.travelsky.center.CenterOrdersTest;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.widget.wheeldate.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Car rental from the home screen: search, booking with a renter and a verified phone, and the order list with cancelling. */
public class CarRentalTest extends AppTestBase {

	/** The rental search form, opened from the home screen of the started app (its rental cities loaded). */
	static CarSelectActivity form() {
		Activity home = launch();
		click(home, R.id.car_id);
		return next(home, CarSelectActivity.class);
	}

	/** Picks the first store of the first area. */
	static void store(CarSelectActivity form) {
		// Clicking the first group expands it; after settle, child 1 is the first store below the
		// group header at index 0. Clicking its row picks it, and back returns to the form.
		click(form, R.id.lv_info_id);
		CarStoreActivity store = next(form, CarStoreActivity.class);
		ExpandableListView areas = (ExpandableListView) store.findViewById(R.id.lv_id);
		areas.performItemClick(areas.getChildAt(0), 0, 0);
		settle();
		click(areas.getChildAt(1).findViewById(R.id.rl_id));
		back(form, store);
	}

	@Test
	public void searchesCarsByCityStoreAndDates() throws Exception {
		CarSelectActivity form = form();
		click(form, R.id.tv1);
		pickCity(form, "上海");
		// Searching is refused until a store is chosen.
		click(form, R.id.btn);
		assertEquals("请选择取车门店", toast());
		store(form);
		click(form, R.id.dayPicker);
		CarDateSelectActivity dates = next(form, CarDateSelectActivity.class);
		// The numbers passed to day are day offsets, as the expected dates day(2) and day(3) show.
		// A pickup today with the time wheel on its first item, which gives the 00:00 seen in the
		// expected text, is not two hours ahead.
		day(dates, R.id.user_name, 0);
		click(dates, R.id.user_card_number);
		((WheelView) dialog().findViewById(R.id.rl_id)).setCurrentItem(0);
		click(dialog().findViewById(R.id.btn_submit));
		click(dates, R.id.btn);
		assertEquals("取车时间必须晚于当前时间至少2小时", toast());
		day(dates, R.id.user_name, 2);
		// Pickup in two days and return in one puts the return before the pickup, which the
		// 30-minute rule rejects.
		day(dates, R.id.user_phone, 1);
		click(dates, R.id.btn);
		assertEquals("还车时间必须大于取车时间30分钟以上", toast());
		// A return in three days passes, and the dates screen closes.
		day(dates, R.id.user_phone, 3);
		click(dates, R.id.btn);
		back(form, dates);
		click(form, R.id.btn);
		CarTypeSelectActivity types = next(form, CarTypeSelectActivity.class);
		// The search reaches the model screen as the carParam extra.
		CarVo search = (CarVo) types.getIntent().getSerializableExtra("carParam");
		assertEquals("SHA 上海城东区机场店 " + day(2) + " 00:00 " + day(3) + " 00:00",
				search.getCityCode() + " " + search.getStoreName() + " " + search.getGetCarDate() + " " + search.getReturnCarDate());
		ExpandableListView models = (ExpandableListView) types.findViewById(R.id.lv_id);
		// Asks the server for the same search and expects its first model's name in child 1 of the
		// model list, below the header at index 0, as in store.
		String first = RemoteImpl.getInstance().queryCarModel("SHA", search.getStoreCode(), search.getGetCarDate(), search.getToStoreCode(),
				search.getReturnCarDate(), "SHA").getCarModel().get(0).getTypeName();
		assertTrue(texts(models).toString(), texts(models.getChildAt(1)).contains(first));
	}

	@Test
	public void booksACarWithARenterCodeAndServices() throws Exception {
		String userId = login().getUserId();
		// Two renters are stored for the user: the first is edited and the second deleted on
		// screen.
		RemoteImpl.getInstance().addCarRental(userId, "赵六", "11010519491231002X", "13800138000");
		RemoteImpl.getInstance().addCarRental(userId, "钱七", "110105194912310038", "13800138001");
		CarSelectActivity form = form();
		store(form);
		click(form, R.id.dayPicker);
		CarDateSelectActivity dates = next(form, CarDateSelectActivity.class);
		// Only the return day is set, five days out; the pickup keeps the screen's default.
		day(dates, R.id.user_phone, 5);
		click(dates, R.id.btn);
		back(form, dates);
		click(form, R.id.btn);
		CarTypeSelectActivity types = next(form, CarTypeSelectActivity.class);
		View model = ((ExpandableListView) types.findViewById(R.id.lv_id)).getChildAt(1);
		click(model.findViewById(R.id.about_id));
		// On the first model's row, about_id is clicked before activity_id, which opens the renter
		// list.
		click(model.findViewById(R.id.activity_id));
		CarRentListActivity renters = next(types, CarRentListActivity.class);
		ListView lv = (ListView) renters.findViewById(R.id.lv_id);
		row(lv, 0);
		CarAddPersonActivity edit = next(renters, CarAddPersonActivity.class);
		type(edit, R.id.user_phone, "13900139000");
		click(edit, R.id.btn_submit);
		back(renters, edit);
		// The second renter is deleted once the dialog is confirmed.
		row(lv, 1);
		edit = next(renters, CarAddPersonActivity.class);
		click(edit, R.id.btn_delete);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		back(renters, edit);
		// Only the edited renter remains, with its new phone.
		assertEquals("[赵六, 13900139000]", texts(lv).toString());
		click(renters, R.id.btn);
		CarAddPersonActivity add = next(renters, CarAddPersonActivity.class);
		type(add, R.id.user_name, "孙八");
		// A 15-digit ID is refused with an error asking for 18 digits; the 18-digit ID after it is
		// accepted and saved.
		type(add, R.id.user_card_number, "110105194912310");
		type(add, R.id.user_phone, "13800138002");
		click(add, R.id.btn);
		assertEquals("请输入正确的18位身份证号码", ((EditText) add.findViewById(R.id.user_card_number)).getError().toString());
		type(add, R.id.user_card_number, "110105194912310046");
		click(add, R.id.btn);
		List<String> kept = new ArrayList<String>();
		for (CarRentVo r : RemoteImpl.getInstance().getCarRentalList(userId).getList()) {
			kept.add(r.getName() + " " + r.getTel());
		}
		// The server list reflects the edit, the deletion and the new renter, in that order.
		assertEquals("[赵六 13900139000, 孙八 13800138002]", kept.toString());
		VerificationCodeActivity code = next(add, VerificationCodeActivity.class);
		click(code, R.id.btn_submit);
		assertEquals("请输入验证码！", toast());
		// The code is read from the server for the new renter's phone.
		type(code, R.id.user_validcode, server.cars.validCode("13800138002"));
		click(code, R.id.btn_submit);
		CarServiceActivity services = next(code, CarServiceActivity.class);
		// The clickable row sits two levels above the label text, so the click goes to that
		// ancestor.
		click((View) find(services.getWindow().getDecorView(), "GPS导航").getParent().getParent());
		click(services, R.id.btn);
		CarOrderActivity order = next(services, CarOrderActivity.class);
		// The total shown before submitting is the amount the kept order must carry.
		String total = text(order, R.id.tv3);
		click(order, R.id.btn);
		next(order, OrderCompleteActivity.class);
		// Orders of every user are searched; the first one for this user is checked and ends the
		// test, and if there is none the test fails.
		for (Map<String, Object> o : server.cars.orders().values()) {
			if (userId.equals(o.get("userId"))) {
				assertEquals("孙八 套餐订单 基本保障服务费,GPS导航 " + total,
						o.get("name") + " " + o.get("orderType") + " " + o.get("selectedService") + " " + o.get("totalCarRentMoney"));
				return;
			}
		}
		throw new AssertionError("no order kept");
	}

	@Test
	public void cancelsACarOrderFromItsDetail() throws Exception {
		// The order is prepared for the logged-in user by a helper in another test class, which
		// returns its id.
		String orderId = CenterOrdersTest.carOrder(login().getUserId());
		CenterActivity center = AccountTest.center();
		AccountTest.item(center, "租车订单");
		CarOrderListActivity list = next(center, CarOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		row(lv, 0);
		CarOrderDetailActivity detail = next(list, CarOrderDetailActivity.class);
		// The detail shows the booked state and the renter's name.
		assertEquals("已预订 赵六", text(detail, R.id.custom_linearylay2_id) + " " + text(detail, R.id.user_name));
		click(detail, R.id.btn);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		assertEquals("您已成功取消订单", toast());
		// The server now holds the order as cancelled.
		assertEquals("已取消", server.cars.orders().get(orderId).get("orderStatus"));
		// Calling onResume on the list, as when the user comes back to it, lets it reload;
		// populateItems then builds its rows so that texts can read them.
		new Instrumentation().callActivityOnResume(list);
		settle();
		shadowOf(lv).populateItems();
		assertTrue(texts(lv).toString(), texts(lv).contains("已取消"));
	}
}
