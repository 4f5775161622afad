package cn.obladex.travelsky;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host support (registered in robolectric.properties): Robolectric's own TabActivity and TabHost
 * shadows keep tabs in a list and never start a tab's activity. These shadows let Android's own
 * TabActivity, TabHost and LocalActivityManager run, so a tab's activity is started in its tab as
 * on a device. Android 15 asks the system context whether an embedded activity belongs to the SDK
 * sandbox; Robolectric has no system context, and an app's tab never does.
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

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
