package cn.obladex.travelsky;

import android.app.Activity;
import android.content.Intent;

import cn.obladex.travelsky.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: with the backend stand-in running, launches the manifest's launcher activity in
 * Robolectric, delivers each activity the app starts in turn (on this first run after install
 * that is the guide, which a user leaves with its last page's button), and prints the screen
 * reached and its visible texts. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void run() {
		Activity a = launch();
		System.out.println("screen: " + a.getClass().getSimpleName());
		System.out.println("texts: " + texts(a.getWindow().getDecorView()));
	}

	/** Launches the app as the launcher does and follows it to the screen it settles on. */
	public static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity a = start(load(intent), intent);
		for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null;) {
			a = start(load(next), next);
			if (a instanceof GuideActivity) {
				click(find(a.getWindow().getDecorView(), "立即体验"));
			}
		}
		return a;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> load(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
