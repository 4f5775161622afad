package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener; not the SDK itself.
 * LocationClient calls it on the main thread with each result, a fix or no fix.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
