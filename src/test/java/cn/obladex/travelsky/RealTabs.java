package cn.obladex.travelsky;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host support (registered in robolectric.properties): Robolectric's own TabActivity and TabHost
 * shadows keep tabs in a list and never start a tab's activity. These shadows let Android's own
 * TabActivity, TabHost and LocalActivityManager run, so a tab's activity is started in its tab as
 * on a device, with its TabActivity as parent (Robolectric's activity shadow keeps a parent of its
 * own, which Android's tab start never sets). Android 15 asks the system context whether an
 * embedded activity belongs to the SDK sandbox; Robolectric has no system context, and an app's
 * tab never does.
 */
public class RealTabs {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		@RealObject
		LocalActivityManager real;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Window w = reflector(Starter.class, real).startActivity(id, intent);
			shadowOf(real.getActivity(id)).setParent(ReflectionHelpers.<Activity>getField(real, "mParent"));
			return w;
		}

		@ForType(LocalActivityManager.class)
		interface Starter {
			@Direct
			Window startActivity(String id, Intent intent);
		}
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
