package cn.obladex.travelsky;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.server.StubServer;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.constants.Constants;
import cn.obladex.travelsky.utils.constants.RequestConstant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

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
		// the app's statics as a new process holds them (a test before may have changed them)
		ItktApplication.USER_ID = null;
		ItktApplication.USER = null;
		ItktApplication.IS_FIRST = false;
		ItktApplication.regPageList.clear();
		ItktApplication.memeberList.clear();
		ItktApplication.SETTING_VO = null;
		ItktApplication.IS_CLIENTUP_DATE = false;
		ItktApplication.LOADING_PROCESS = 0;
		ItktApplication.mHotelFitelterVo = null;
		ItktApplication.departureCity = null;
		ItktApplication.overallAirportCode = "PEK";
		ItktApplication.overallAirPortName = null;
		ItktApplication.IS_ACTIVITY = false;
		ItktUtil.ALL_ACTIVITY.clear();
		NetWorkUtil.NO_NETWORK = false;
		FloatingWindowService.lastCount = 0;
		Constants.WEIXIN_TO_WHICH_ACITITY = 0;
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

	/**
	 * The next activity the app started (from this activity or the application), created with the
	 * intent as Android hands it over: through a Parcel, so that the screen works on its own copies.
	 */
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
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return start(expected, Intent.CREATOR.createFromParcel(p));
	}

	/** Hands the result of a picker the caller started for a result back to the caller, as the picker finishes. */
	protected static void back(Activity caller, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/**
	 * Runs a step with AsyncTasks side by side, as Android runs them for an app that targets SDK 10
	 * (the city picker's first load waits for a second load), and settles until it is done.
	 */
	protected static <T> T inParallel(Supplier<T> step, Predicate<T> done) {
		ExecutorService pool = Executors.newCachedThreadPool();
		ShadowPausedAsyncTask.overrideExecutor(pool);
		try {
			T t = step.get();
			waitFor(() -> done.test(t));
			return t;
		} finally {
			pool.shutdown();
			ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		}
	}

	/** The activity page's JavaScript bridge, called as the page calls it. */
	protected static void bridge(WapClientActivity page, String method, Object... args) throws Exception {
		Object js = shadowOf((WebView) page.findViewById(R.id.webview_id)).getJavascriptInterface("AndroidFunction");
		for (Method m : js.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.invoke(js, args);
			}
		}
		settle();
	}

	/** Settles until the condition holds (work done on the app's own threads), at most 500 times. */
	protected static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			settle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The page a web view of the screen loaded last. */
	protected static String loaded(Activity a, int webView) {
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
	}

	/** Checks a tab's button and returns the activity shown in that tab. */
	protected static Activity tab(TabActivity menu, int radio) {
		((RadioButton) menu.findViewById(radio)).setChecked(true);
		settle();
		return menu.getLocalActivityManager().getCurrentActivity();
	}

	/** Picks a city in the city picker the caller started, by typing its name, and hands the pick back. */
	protected static void pickCity(Activity caller, String name) {
		Activity city = next(caller, TicketSelectCityActivity.class);
		type(city, R.id.et_id, name);
		row((ListView) city.findViewById(R.id.lv_index_bar), 0);
		back(caller, city);
	}

	/** The day so many days from today, as the app writes dates. */
	protected static String day(int ahead) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, ahead);
		return TimeUtil.sdf1.format(c.getTime());
	}

	/** Picks the day so many days from today in the calendar that a date field opens; returns it as the app writes dates. */
	protected static String day(Activity a, int field, int ahead) {
		click(a, field);
		CalendarActivity cal = next(a, CalendarActivity.class);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, ahead);
		ListView months = (ListView) cal.findViewById(R.id.calendar_view);
		Calendar first = (Calendar) months.getItemAtPosition(0);
		int month = (day.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - first.get(Calendar.MONTH);
		click(dayCell(months.getAdapter().getView(month, null, months), String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
		back(a, cal);
		return day(ahead);
	}

	private static View dayCell(View v, String day) {
		if (v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().toString().split("\n")[0].equals(day)) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View found = dayCell(((android.view.ViewGroup) v).getChildAt(i), day);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	/** A tap on a view that handles its own touch events. */
	protected static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
	}

	/** Taps row i of a list as its adapter makes it (header rows count). */
	protected static void row(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	/** Holds a finger on row i of a list. */
	protected static void hold(AdapterView<?> list, int i) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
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
