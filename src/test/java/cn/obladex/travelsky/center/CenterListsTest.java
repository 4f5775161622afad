/*
 * Robolectric tests for the member centre's saved lists: each test logs in, opens the centre with
 * AccountTest.center, picks the list by its row text with item, then adds, edits and deletes one
 * entry through the app's screens. Each add first submits one invalid field to check its message.
 * Each result is checked twice: in the rows read with CenterOrdersTest.rows, and on the server
 * through RemoteImpl with the member's userId. back() returns to the list after each form before
 * its rows are read.
 */
package cn.obladex.travelsky.center;

import static cn.obladex.travelsky.center.AccountTest.center;
import static cn.obladex.travelsky.center.AccountTest.error;
import static cn.obladex.travelsky.center.AccountTest.item;
import static cn.obladex.travelsky.center.CenterOrdersTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.car.CarAddPersonActivity;
import cn.obladex.travelsky.activity.car.CarRentListActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.hotel.AddCreditCard;
import cn.obladex.travelsky.activity.hotel.BankSelectActivity;
import cn.obladex.travelsky.activity.hotel.EditCreditCardActivity;
import cn.obladex.travelsky.activity.hotel.SelectCreditCardActivity;
import cn.obladex.travelsky.activity.ticket.ticket.AddPickupActivity;
import cn.obladex.travelsky.activity.ticket.ticket.EditPickupActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPassengerActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPickupPeople;
import cn.obladex.travelsky.activity.ticket.ticket.TicketAddPostAddressActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketPostAddressDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.activity.train.TrainAddPassengerActivity;
import cn.obladex.travelsky.activity.train.TrainPassengerEditActivity;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import org.junit.Test;

/** 会员中心的常用信息：常用旅客、常用联系人、邮寄地址、信用卡、租车人的新增、编辑和删除 */
public class CenterListsTest extends AppTestBase {

	@Test
	public void frequentPassengersAddedEditedAndDeleted() throws Exception {
		String userId = login().getUserId();
		CenterActivity center = center();
		item(center, "常用旅客");
		ShowPassengerActivity list = next(center, ShowPassengerActivity.class);
		// The ListView is fetched once and read again after every return, so the checks rely on
		// the list screen refreshing this same view.
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		click(list, R.id.btn_add_new_passenger);
		TrainAddPassengerActivity add = next(list, TrainAddPassengerActivity.class);
		type(add, R.id.name_id, "孙七");
		type(add, R.id.cert_num_id, "110105194912310021");
		click(add, R.id.btn_submit);
		// The rejected number differs from the accepted one only in its final character.
		assertEquals("请输入正确的18位身份证号码", error(add, R.id.cert_num_id));
		type(add, R.id.cert_num_id, "11010519491231002X");
		// Marking the passenger as a child is what the server check later reads as type 1.
		click(add, R.id.rg_child);
		click(add, R.id.btn_submit);
		back(list, add);
		// The new entry is expected at position 0, the row the edit clicks below also use.
		assertTrue(rows(lv).get(0).contains("孙七"));
		row(lv, 0);
		TrainPassengerEditActivity edit = next(list, TrainPassengerEditActivity.class);
		type(edit, R.id.name_id, "孙八");
		click(edit, R.id.btn_submit);
		back(list, edit);
		assertTrue(rows(lv).get(0).contains("孙八"));
		assertEquals("孙八", RemoteImpl.getInstance().getPassengerList(userId).getPassengerList().get(0).getName());
		assertEquals(1, RemoteImpl.getInstance().getPassengerList(userId).getPassengerList().get(0).getType());
		row(lv, 0);
		edit = next(list, TrainPassengerEditActivity.class);
		click(edit, R.id.btn_delete);
		back(list, edit);
		assertEquals(0, rows(lv).size());
		// Deletion must empty both the shown rows and the server's list for this member.
		assertTrue(RemoteImpl.getInstance().getPassengerList(userId).getPassengerList().isEmpty());
	}

	@Test
	public void frequentContactsAddedEditedAndDeleted() throws Exception {
		String userId = login().getUserId();
		CenterActivity center = center();
		item(center, "常用联系人");
		ShowPickupPeople list = next(center, ShowPickupPeople.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		click(list, R.id.btn_add_new_passenger);
		AddPickupActivity add = next(list, AddPickupActivity.class);
		type(add, R.id.user_name, "周九");
		type(add, R.id.user_phone, "1380013800");
		click(add, R.id.btn_submit);
		// Ten digits fail the 11-digit check; the accepted number has one more.
		assertEquals("请输入正确的11位手机号码", error(add, R.id.user_phone));
		type(add, R.id.user_phone, "13800138009");
		click(add, R.id.btn_submit);
		back(list, add);
		assertTrue(rows(lv).get(0).contains("周九"));
		row(lv, 0);
		EditPickupActivity edit = next(list, EditPickupActivity.class);
		type(edit, R.id.user_name, "吴十");
		click(edit, R.id.btn_submit);
		back(list, edit);
		assertTrue(rows(lv).get(0).contains("吴十"));
		row(lv, 0);
		edit = next(list, EditPickupActivity.class);
		// On this edit screen btn1 is the delete control, as the empty list and zero total that
		// follow show.
		click(edit, R.id.btn1);
		back(list, edit);
		assertEquals(0, RemoteImpl.getInstance().getPickList(userId).getTotal());
		assertEquals(0, rows(lv).size());
	}

	@Test
	public void postalAddressesAddedEditedAndDeleted() throws Exception {
		String userId = login().getUserId();
		CenterActivity center = center();
		item(center, "常用邮寄地址");
		TicketShowPostAddressActivity list = next(center, TicketShowPostAddressActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		click(list, R.id.btn);
		TicketAddPostAddressActivity add = next(list, TicketAddPostAddressActivity.class);
		// Going by the values typed, editText1 to editText4 take the recipient, street, postcode
		// and phone.
		type(add, R.id.editText1, "郑十一");
		type(add, R.id.editText2, "复兴路1号");
		type(add, R.id.editText3, "100036");
		type(add, R.id.editText4, "13800138011");
		click(add, R.id.add);
		assertEquals("请选择地区！", toast());
		// Opening the region picker and confirming its preselected region is enough to pass the
		// region check.
		click(add, R.id.edite_linearlayout);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		click(add, R.id.add);
		back(list, add);
		// The row shows the region text immediately followed by the street, with no separator.
		String region = text(add, R.id.edite_linearlayout);
		assertTrue(rows(lv).get(0).contains(region + "复兴路1号"));
		// The detail screen opens from the tv5 view inside the row, not from a click on the row
		// itself.
		click(lv.getChildAt(0).findViewById(R.id.tv5));
		TicketPostAddressDetailActivity detail = next(list, TicketPostAddressDetailActivity.class);
		type(detail, R.id.editText2, "复兴路2号");
		click(detail, R.id.btn_submit2);
		back(list, detail);
		assertTrue(rows(lv).get(0).contains(region + "复兴路2号"));
		assertEquals("复兴路2号", RemoteImpl.getInstance().getPostAddressList(userId).getUserAddress().get(0).getPostalAddress());
		click(lv.getChildAt(0).findViewById(R.id.tv5));
		detail = next(list, TicketPostAddressDetailActivity.class);
		// Deleting an address needs the dialog confirmed before the list is left empty.
		click(detail, R.id.btn_delete);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		back(list, detail);
		assertEquals(0, rows(lv).size());
		assertTrue(RemoteImpl.getInstance().getPostAddressList(userId).getUserAddress().isEmpty());
	}

	@Test
	public void creditCardsAddedEditedAndDeleted() throws Exception {
		String userId = login().getUserId();
		CenterActivity center = center();
		item(center, "常用信用卡");
		SelectCreditCardActivity list = next(center, SelectCreditCardActivity.class);
		assertEquals("您暂无常用信用卡", text(list, R.id.tv_id));
		click(list, R.id.add_credit_card);
		AddCreditCard add = next(list, AddCreditCard.class);
		type(add, R.id.name, "钱十二");
		// card_number takes the holder's ID number; the card number belongs in credit_card_number,
		// which is left empty so the first submit stops there.
		type(add, R.id.card_number, "11010519491231002X");
		tap(add.findViewById(R.id.bank));
		BankSelectActivity banks = next(add, BankSelectActivity.class);
		// Picking the first bank in the picker and returning fills the bank field.
		row((ListView) banks.findViewById(R.id.lv_id), 0);
		back(add, banks);
		type(add, R.id.cvv2_id, "123");
		type(add, R.id.valid, "12/30");
		click(add, R.id.btn_submit);
		assertEquals("请输入信用卡卡号", error(add, R.id.credit_card_number));
		type(add, R.id.credit_card_number, "6225880112345678");
		click(add, R.id.btn_submit);
		back(list, add);
		ListView lv = (ListView) list.findViewById(R.id.listview2);
		assertTrue(rows(lv).toString(), rows(lv).get(0).toString().contains("钱十二"));
		// Credit cards are reached for editing and deleting through a long-press menu, not a row
		// click.
		hold(lv, 0);
		click(find(dialog().getWindow().getDecorView(), "编辑"));
		EditCreditCardActivity edit = next(list, EditCreditCardActivity.class);
		assertEquals("6225880112345678", text(edit, R.id.credit_card_number));
		// Submitting the unchanged form still saves it; the "12/30" typed earlier comes back from
		// the server as "1230".
		click(edit, R.id.btn_submit);
		back(list, edit);
		assertEquals("1230", RemoteImpl.getInstance().creditCardList(userId).getCreditCardModel().get(0).getValidityDate());
		hold(lv, 0);
		click(find(dialog().getWindow().getDecorView(), "编辑"));
		edit = next(list, EditCreditCardActivity.class);
		click(edit, R.id.btn_delete);
		click(find(dialog().getWindow().getDecorView(), "确定"));
		back(list, edit);
		assertEquals(0, rows(lv).size());
		assertTrue(RemoteImpl.getInstance().creditCardList(userId).getCreditCardModel().isEmpty());
	}

	@Test
	public void carRentersAddedEditedAndDeleted() throws Exception {
		String userId = login().getUserId();
		CenterActivity center = center();
		item(center, "常用租车人");
		CarRentListActivity list = next(center, CarRentListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_id);
		click(list, R.id.btn);
		CarAddPersonActivity add = next(list, CarAddPersonActivity.class);
		type(add, R.id.user_name, "冯十三");
		type(add, R.id.user_card_number, "11010519491231002X");
		// Three digits fail the 11-digit phone check.
		type(add, R.id.user_phone, "138");
		click(add, R.id.btn);
		assertEquals("请输入正确的11位手机号码", error(add, R.id.user_phone));
		type(add, R.id.user_phone, "13800138013");
		click(add, R.id.btn);
		back(list, add);
		assertTrue(rows(lv).get(0).contains("冯十三"));
		row(lv, 0);
		// Editing reuses CarAddPersonActivity but submits through btn_submit instead of btn.
		CarAddPersonActivity edit = next(list, CarAddPersonActivity.class);
		type(edit, R.id.user_name, "陈十四");
		click(edit, R.id.btn_submit);
		back(list, edit);
		assertTrue(rows(lv).get(0).contains("陈十四"));
		assertEquals("陈十四", RemoteImpl.getInstance().getCarRentalList(userId).getList().get(0).getName());
		// A renter is deleted from its long-press menu with no further confirmation, and the list
		// updates without leaving the screen.
		hold(lv, 0);
		click(find(dialog().getWindow().getDecorView(), "删除"));
		assertEquals(0, rows(lv).size());
		assertTrue(RemoteImpl.getInstance().getCarRentalList(userId).getList().isEmpty());
	}
}
