/*
 * Keeps a global NO_NETWORK flag. getNetWorkInfoType sets it to true when ConnectivityManager
 * reports no active network, and the flag keeps its last value until that method runs again.
 */
package cn.obladex.travelsky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	public static boolean NO_NETWORK = false;

	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		return netinfo;
	}

	public static void getNetWorkInfoType(Context context) {
		NetworkInfo networkinfo = getNetworkInfo(context);
		if (networkinfo != null) {
			NO_NETWORK = false;
		} else {
			NO_NETWORK = true;
		}
	}

}
