/*
 * Robolectric test for sharing a flight's status from its result screen: share opens the title
 * bar's popup and taps a platform button by id. It covers WeChat with no client installed, then
 * Weibo from empty text through the first sign-in to a posted status.
 */
package cn.obladex.travelsky.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.center.SendWeiBoActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicFNoSerchActivity;

import com.weibo.sdk.android.api.StatusesAPI;

import org.junit.Test;

public class ShareTest extends AppTestBase {

	/** The title bar's 分享 button, then a platform in the popup it opens. */
	static void share(FlightDynamicFNoSerchActivity status, int platform) {
		click(status, R.id.title_but_right);
		// The popup is taken as the application's latest popup window, so share must run right
		// after the title button opens it.
		View popup = shadowOf(status.getApplication()).getLatestPopupWindow().getContentView();
		click(popup.findViewById(platform));
	}

	@Test
	public void shareFlightStatusToWeChatAndWeibo() {
		FlightDynamicActivity fd = FlightDynamicTest.dynamicTab(start(HomeActivity.class));
		type(fd, R.id.et_id, "3101");
		click(fd, R.id.immediately_inquires_id);
		FlightDynamicFNoSerchActivity status = next(fd, FlightDynamicFNoSerchActivity.class);

		share(status, R.id.platform_btn1);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("您尚未安装微信，是否现在下载安装?"));
		click(find(dialog().getWindow().getDecorView(), "安装"));
		// With no app store found the install choice only shows a toast.
		assertEquals("未检测到可用应用商店，请手动下载!", toast());

		share(status, R.id.platform_btn3);
		SendWeiBoActivity weibo = next(status, SendWeiBoActivity.class);
		String content = text(weibo, R.id.et_id);
		// The Weibo text is prefilled with the flight number, 航班 and the route shown on the status
		// screen.
		assertTrue(content, content.startsWith("CZ3101航班 " + text(status, R.id.departure_id) + "-" + text(status, R.id.arrival_id)));
		type(weibo, R.id.et_id, "");
		click(weibo, R.id.btn_submit);
		assertEquals("请输入分享的内容!", toast());
		// Empty text is refused with a toast and the screen stays open.
		assertFalse(weibo.isFinishing());

		// no token yet: the screen hands back 200, the app signs in to Weibo and opens it again
		type(weibo, R.id.et_id, content);
		click(weibo, R.id.btn_submit);
		assertEquals("新浪微博认证无效或已过期，请重新授权，谢谢!", toast());
		// Going back to the status screen is expected to start SendWeiBoActivity again, with the
		// same text restored.
		back(status, weibo);
		weibo = next(status, SendWeiBoActivity.class);
		assertEquals(content, text(weibo, R.id.et_id));
		click(weibo, R.id.btn_submit);
		assertEquals("分享成功!", toast());
		// The posted text must appear among StatusesAPI.getPosted().
		assertTrue(StatusesAPI.getPosted().contains(content));
	}
}
