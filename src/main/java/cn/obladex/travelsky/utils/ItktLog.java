/*
 * Thin wrappers over android.util.Log that tag every entry with KEY and log message.toString(), so
 * a null message throws NullPointerException.
 */
package cn.obladex.travelsky.utils;

import android.util.Log;

public class ItktLog {
	private static final String KEY = "--Main--";

	public static void i(Object message) {
		Log.i(KEY, message.toString());
	}

	public static void e(Object message) {
		Log.e(KEY, message.toString());
	}

	public static void d(Object message) {
		Log.d(KEY, message.toString());
	}

	public static void w(Object message) {
		Log.w(KEY, message.toString());
	}

	public static void w(Object message, Throwable tr) {
		Log.w(KEY, message.toString(), tr);
	}
}
