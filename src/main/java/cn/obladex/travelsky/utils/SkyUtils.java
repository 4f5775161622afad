/*
 * Lazily creates one shared instance that holds the application context. It reads the device
 * ANDROID_ID once and caches it in the global ItktApplication.TERMINAL_ID, so later calls skip the
 * system lookup.
 */
package cn.obladex.travelsky.utils;

import android.content.Context;
import android.provider.Settings;

import cn.obladex.travelsky.activity.ItktApplication;

/**
 * 设备相关工具类
 */
public class SkyUtils {

	private static SkyUtils instance;
	private Context context;

	private SkyUtils(Context context) {
		// Storing the application context rather than the caller's keeps an Activity out of the
		// static singleton.
		this.context = context.getApplicationContext();
	}

	public static synchronized SkyUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SkyUtils(context);
		}
		return instance;
	}

	/**
	 * 终端编号（设备的ANDROID_ID），同时保存到ItktApplication.TERMINAL_ID，每个请求都带上它
	 */
	public String getTerminalID() {
		// A null or whitespace-only cached value triggers a fresh read.
		if (TextUtil.stringIsNull(ItktApplication.TERMINAL_ID)) {
			ItktApplication.TERMINAL_ID = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return ItktApplication.TERMINAL_ID;
	}
}
