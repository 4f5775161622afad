/*
 * Robolectric tests that drive the account screens through their real views, from HomeActivity
 * onward, reaching each newly started screen with next(). The static helpers are shared with the
 * other centre tests: center() opens the member centre, item() clicks a row found by the start of
 * its text, and error() reads an EditText's validation message. Most tests create a member with
 * login() or register(), check the on-screen messages, then confirm the effect by calling
 * RemoteImpl directly. They also set or read the static ItktApplication fields IS_FIRST, USER_ID
 * and THE_LAST_TIME.
 */
package cn.obladex.travelsky.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.car.CarAddPersonActivity;
import cn.obladex.travelsky.activity.car.CarRentListActivity;
import cn.obladex.travelsky.activity.car.VerificationCodeActivity;
import cn.obladex.travelsky.activity.center.AboutUsActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.center.FeedBackActivity;
import cn.obladex.travelsky.activity.center.ForgetPwdActivity;
import cn.obladex.travelsky.activity.center.InfEditActivity;
import cn.obladex.travelsky.activity.center.LoginActivity;
import cn.obladex.travelsky.activity.center.ModifyPwdActivity;
import cn.obladex.travelsky.activity.center.MoreAndMoreActivity;
import cn.obladex.travelsky.activity.center.RegActivity;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.hotel.HotelOrderActivity;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 账户：登录、注册、找回和修改密码、个人信息、注销、超时退出，以及“更多”里的帮助、关于、意见反馈 */
public class AccountTest extends AppTestBase {

	/**
	 * Returns null when the field has no error, so an assertEquals against a message fails with a
	 * readable difference instead of throwing; the id must name an EditText or the cast throws.
	 */
	static String error(Activity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** Clicks the clickable row (a centre list item) whose text starts with this. */
	public static void item(Activity a, String text) {
		// startingWith returns the first match in depth-first order; if nothing matches, v is null
		// and the loop below throws a NullPointerException.
		View v = startingWith(a.getWindow().getDecorView(), text);
		// The matched text is usually a TextView inside a row whose container holds the listener,
		// so the walk climbs parents until one has a listener; if none does, the climb runs past
		// the root and fails.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		click(v);
	}

	/**
	 * Pre-order search: a node is tested before its children, and children go in index order, so
	 * the first match wins. Buttons and EditTexts are TextViews too and can match; matching a
	 * prefix lets "畅达币总数" find a row reading "畅达币总数：0 …".
	 */
	static View startingWith(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = startingWith(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Home → member centre of the member logged in by login(). */
	public static CenterActivity center() {
		// Needs a logged-in member: otherwise member_rl opens LoginActivity, or RegActivity while
		// IS_FIRST is set, and next() finds no CenterActivity.
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.member_rl);
		return next(home, CenterActivity.class);
	}

	@Test
	public void logInFromHomeAfterAWrongPassword() throws Exception {
		String phone = register("123456");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.member_rl);
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.user_phone, phone);
		// Two characters are below the 6–20 range, so the check fails on the screen with a field
		// error; the well-formed wrong password that follows is rejected with a toast instead.
		type(login, R.id.user_pwd, "12");
		click(login, R.id.btn_submit);
		assertEquals("请输入6-20位密码", error(login, R.id.user_pwd));
		type(login, R.id.user_pwd, "654321");
		click(login, R.id.btn_submit);
		assertEquals("密码错误，请重新输入", toast());
		type(login, R.id.user_pwd, "123456");
		click(login, R.id.btn_submit);
		CenterActivity center = next(login, CenterActivity.class);
		assertTrue(texts(center.getWindow().getDecorView()).contains(phone));
		// the coin total, from logging in again with the password saved at login
		assertTrue(texts(center.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("畅达币总数：0 ")));
	}

	@Test
	public void bookWithoutLoggingInThroughTheNonMemberButton() {
		HomeActivity home = start(HomeActivity.class);
		// 选车型后的登录验证（同CarTypeSelectActivity）
		Intent i = new Intent();
		i.putExtra("carType", new CarModelVo());
		i.putExtra("carParam", new CarVo());
		i.putExtra("showVip", true);
		i.putExtra("fromCarTypeSelect", true);
		// With no member logged in, the forward opens LoginActivity titled for booking, and bt_id
		// carries on as a non-member.
		ItktUtil.intentForwardValidateLogin(home, CarRentListActivity.class, i);
		LoginActivity login = next(home, LoginActivity.class);
		assertEquals("登录/预订", text(login, R.id.title_text));
		click(login, R.id.bt_id);
		CarAddPersonActivity renter = next(login, CarAddPersonActivity.class);
		assertEquals("填写租车人", text(renter, R.id.title_text));
		type(renter, R.id.user_name, "张三");
		type(renter, R.id.user_card_number, "11010519491231002X");
		type(renter, R.id.user_phone, "13800138000");
		click(renter, R.id.btn);
		// The next started intent is only inspected, not launched, so the verification screen
		// never runs; the isNotVip extra marks the non-member path.
		Intent verify = shadowOf(renter).getNextStartedActivity();
		assertEquals(VerificationCodeActivity.class.getName(), verify.getComponent().getClassName());
		assertTrue(verify.getBooleanExtra("isNotVip", false));
		// 酒店、机票的登录验证：非会员进入验证的目标页
		i = new Intent();
		i.putExtra("hotelRoom", new HotelRoomVo());
		i.putExtra("hotel", new HotelVo());
		i.putExtra("showVip", true);
		ItktUtil.intentForwardValidateLogin(home, HotelOrderActivity.class, i);
		login = next(home, LoginActivity.class);
		click(login, R.id.bt_id);
		HotelOrderActivity order = next(login, HotelOrderActivity.class);
		assertEquals("新增入住人", text(order, R.id.btn_add_new_passenger));
	}

	@Test
	public void registerWithTheIssuedCodeAfterAPasswordMismatch() {
		// With IS_FIRST set, the member entry opens registration rather than login; a successful
		// registration clears it, as the last assertion checks.
		ItktApplication.IS_FIRST = true;
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.member_rl);
		RegActivity reg = next(home, RegActivity.class);
		// An 11-digit number made of "137" plus the last eight digits of nanoTime, zero-padded:
		// 123456789012345 gives 13789012345. Each run gets a fresh number, so registration does
		// not meet an existing account.
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		type(reg, R.id.user_phone, phone);
		// Asking for a code makes the test server issue one, which lastCode reads back for the
		// form.
		click(reg, R.id.btn_validcode);
		type(reg, R.id.user_validcode, server.accounts.lastCode(phone));
		type(reg, R.id.user_pwd, "123456");
		type(reg, R.id.user_pwd_1, "123457");
		click(reg, R.id.btn_submit);
		assertEquals("两次密码输入不一致，请确认！", error(reg, R.id.user_pwd_1));
		type(reg, R.id.user_pwd_1, "123456");
		click(reg, R.id.btn_submit);
		CenterActivity center = next(reg, CenterActivity.class);
		assertTrue(texts(center.getWindow().getDecorView()).contains(phone));
		assertFalse(ItktApplication.IS_FIRST);
	}

	@Test
	public void forgotPasswordResetsItWithTheIssuedCode() throws Exception {
		String phone = register("123456");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.member_rl);
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.user_phone, phone);
		click(login, R.id.custom_linearylay1_id);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		assertEquals(phone, text(forget, R.id.user_phone));
		// A code is requested but not typed, so the first submit stops at the empty code field.
		click(forget, R.id.btn_validcode);
		type(forget, R.id.user_pwd, "abcdef");
		type(forget, R.id.user_pwd_1, "abcdef");
		click(forget, R.id.btn_submit);
		assertEquals("请输入验证码", error(forget, R.id.user_validcode));
		type(forget, R.id.user_validcode, server.accounts.lastCode(phone));
		click(forget, R.id.btn_submit);
		assertEquals("操作成功,请重新登录", toast());
		next(forget, LoginActivity.class);
		// A direct server login with the new password; status code 0 is the success value these
		// tests check for.
		assertEquals(0, RemoteImpl.getInstance().memberLogin(phone, "abcdef").getStatusCode());
	}

	@Test
	public void changePasswordFromTheCentre() throws Exception {
		// On this screen user_phone is the new-password field and user_pwd_1 its confirmation, as
		// the errors below show.
		String phone = login().getTelephone();
		CenterActivity center = center();
		item(center, "修改密码");
		ModifyPwdActivity modify = next(center, ModifyPwdActivity.class);
		click(modify, R.id.btn_submit);
		assertEquals("请输入原密码", error(modify, R.id.user_pwd));
		type(modify, R.id.user_pwd, "123456");
		type(modify, R.id.user_phone, "12345");
		click(modify, R.id.btn_submit);
		assertEquals("请输入6-20位密码", error(modify, R.id.user_phone));
		type(modify, R.id.user_phone, "999999");
		type(modify, R.id.user_pwd_1, "999999");
		click(modify, R.id.btn_submit);
		assertEquals("修改密码成功,请重新登录", toast());
		next(modify, LoginActivity.class);
		assertTrue(center.isFinishing());
		assertEquals(0, RemoteImpl.getInstance().memberLogin(phone, "999999").getStatusCode());
	}

	@Test
	public void editPersonalInfoFromThePhoneRow() throws Exception {
		String phone = login().getTelephone();
		CenterActivity center = center();
		item(center, phone);
		InfEditActivity edit = next(center, InfEditActivity.class);
		type(edit, R.id.user_name, "张三");
		type(edit, R.id.user_card_number, "11010519491231002X");
		type(edit, R.id.user_birthday, "1950-01-01");
		click(edit, R.id.btn_submit);
		// The ID number carries the digits 19491231, so 1950-01-01 is rejected and 1949-12-31
		// accepted.
		assertEquals("生日与身份证号码不一致", toast());
		type(edit, R.id.user_birthday, "1949-12-31");
		click(edit.findViewById(R.id.user_sex_woman));
		click(edit, R.id.btn_submit);
		assertEquals("修改个人信息成功", toast());
		assertTrue(edit.isFinishing());
		// A fresh editor instance shows the saved values, so they must have been stored, not just
		// left in the old form.
		edit = start(InfEditActivity.class);
		assertEquals("张三", text(edit, R.id.user_name));
		assertEquals("1949-12-31", text(edit, R.id.user_birthday));
		assertEquals("11010519491231002X", text(edit, R.id.user_card_number));
	}

	@Test
	public void logOutAfterConfirming() throws Exception {
		login();
		CenterActivity center = center();
		click(center, R.id.btn_submit);
		// Logging out needs this confirmation; afterwards USER_ID is the empty string and the
		// centre is finished.
		click(find(dialog().getWindow().getDecorView(), "确定"));
		next(center, LoginActivity.class);
		assertEquals("", ItktApplication.USER_ID);
		assertTrue(center.isFinishing());
	}

	@Test
	public void idleForThirtyMinutesLogsOut() throws Exception {
		login();
		ActivityController<CenterActivity> controller = Robolectric.buildActivity(CenterActivity.class).setup();
		CenterActivity center = controller.get();
		// Moving the last-activity time back 31 minutes puts it past the 30-minute limit.
		ItktApplication.THE_LAST_TIME -= 31 * 60 * 1000;
		// The pause/resume cycle is what makes the centre run its idle check, which shows the
		// timeout toast and opens LoginActivity; the left title button there leads home.
		controller.pause().resume();
		assertEquals(center.getString(R.string.timeout_exit), toast());
		LoginActivity login = next(center, LoginActivity.class);
		assertEquals("", ItktApplication.USER_ID);
		click(login, R.id.title_but_left);
		next(login, HomeActivity.class);
	}

	@Test
	public void moreShowsHelpAboutAndTakesFeedback() throws Exception {
		login();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.rl2);
		MoreAndMoreActivity more = next(home, MoreAndMoreActivity.class);
		click(more, R.id.help_id);
		WapClientActivity help = next(more, WapClientActivity.class);
		assertEquals("使用帮助", text(help, R.id.title_text));
		assertEquals("file:///android_asset/help/help1.html", loaded(help, R.id.webview_id));
		click(more, R.id.about_id);
		AboutUsActivity about = next(more, AboutUsActivity.class);
		assertTrue(text(about, R.id.version).startsWith("版本：V"));
		click(more, R.id.idea_id);
		FeedBackActivity feedback = next(more, FeedBackActivity.class);
		click(feedback, R.id.btn_submit);
		assertEquals("请输入您的意见！", error(feedback, R.id.user_address));
		type(feedback, R.id.user_address, "希望增加夜间航班提醒");
		// A malformed email is rejected, but clearing the field lets the feedback through, so
		// email is optional.
		type(feedback, R.id.user_email, "bad-mail");
		click(feedback, R.id.btn_submit);
		assertEquals("请输入正确的邮箱", error(feedback, R.id.user_email));
		type(feedback, R.id.user_email, "");
		click(feedback, R.id.btn_submit);
		assertEquals("感谢您的宝贵意见", toast());
		assertTrue(feedback.isFinishing());
	}
}
