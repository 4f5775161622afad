/*
 * Checks that following the launcher through Start.launch ends on HomeActivity, with a weather
 * text that is neither empty nor the unknown-weather text, and a banner pager with at least one
 * page.
 */
package cn.obladex.travelsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cn.obladex.travelsky.activity.HomeActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherReachesHomeWithWeatherAndBanners() {
		Activity home = Start.launch();
		assertEquals(HomeActivity.class, home.getClass());
		// The failure message is every visible text on the home screen.
		assertTrue(texts(home.getWindow().getDecorView()).toString(), text(home, R.id.dianqi_id).length() > 0
				&& !"未知天气".equals(text(home, R.id.dianqi_id)));
		assertTrue(((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
	}
}
