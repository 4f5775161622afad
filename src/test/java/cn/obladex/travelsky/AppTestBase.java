package cn.obladex.travelsky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.server.StubServer;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.constants.RequestConstant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens as a user would, against the backend stand-in: activities are started
 * from the intents the app itself fires, and AsyncTasks run inline so that each step settles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	@Before
	public void setUpApp() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		RequestConstant.SERVER = server.baseUrl();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ItktApplication.USER_ID = null;
		ItktApplication.USER = null;
		ItktUtil.ALL_ACTIVITY.clear();
	}

	private static int phones;

	/** A new member, registered with the code the stand-in issued; returns the phone number. */
	protected static String register(String password) throws Exception {
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L + phones++);
		RemoteImpl.getInstance().getVerificationCode(phone, 0);
		RemoteImpl.getInstance().memberRegister(phone, password, server.accounts.lastCode(phone), "");
		return phone;
	}

	/** Registers a new member and logs in as LoginActivity does; returns the member. */
	protected static MemberInfoVo login() throws Exception {
		String phone = register("123456");
		MemberInfoVo member = RemoteImpl.getInstance().memberLogin(phone, "123456");
		member.setTelephone(phone);
		ItktApplication.USER = member;
		ItktApplication.USER_ID = member.getUserId();
		ItktApplication.THE_LAST_TIME = System.currentTimeMillis();
		return member;
	}

	/** Runs the main looper and lets other threads finish what they post. */
	protected static void settle() {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return a;
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The app started as the launcher starts it (its database filled by WelcomeActivity), up to the screen it settles on. */
	protected static Activity launch() {
		return Start.launch();
	}

	/** The next activity the app started (from this activity or the application), created. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (i == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		if (!i.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + i.getComponent().getClassName() + ", not " + expected.getName());
		}
		return start(expected, i);
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The first visible view under v that shows this text. */
	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every visible text under a view, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
