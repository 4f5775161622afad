package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent; not the SDK itself.
 * It sends nothing: each call is recorded as "call ScreenClass" (e.g. "onResume HomeActivity")
 * in getRecords(), which is for tests.
 */
public class MobclickAgent {
	private static final List<String> records = new ArrayList<String>();

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig", context);
	}

	public static void onError(Context context) {
		record("onError", context);
	}

	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}

	private static synchronized void record(String call, Context context) {
		records.add(call + " " + context.getClass().getSimpleName());
	}
}
