package cn.obladex.travelsky.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** Hotel screens: the app is launched as a user does, so that WelcomeActivity fills the city tables. */
public abstract class HotelTestBase extends AppTestBase {

	@After
	public void resetHotelStatics() {
		ItktApplication.mHotelFitelterVo = null;
		ItktApplication.departureCity = null;
	}

	protected static Activity home() {
		Activity home = launch();
		assertEquals(HomeActivity.class, home.getClass());
		return home;
	}

	/**
	 * As AppTestBase.next, but the intent reaches the new screen as Android hands it over: through a
	 * Parcel, so that the screen works on its own copies of the extras.
	 */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return start(expected, Intent.CREATOR.createFromParcel(p));
	}

	/** A tap on a view that handles its own touch events. */
	protected static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	/** Taps row i of a list (header rows count). */
	protected static void row(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	/** Holds a finger on row i of a list. */
	protected static void hold(AdapterView<?> list, int i) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	/** Hands the result of a picker the caller started for a result back to the caller. */
	protected static void back(Activity caller, Activity picker) {
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}
}
