package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer; not the SDK itself.
 * The stand-in map loads no native library and asks no key server, so there is nothing to set up.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
