package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location); not the SDK itself.
 * It plays the device's position fix. The fix is named by the Java system property
 * "baidu.location", written "latitude,longitude,city,address", e.g.
 * -Dbaidu.location=39.915,116.404,北京市,北京市东城区东长安街
 * (the address may hold commas; it takes the rest of the value). Without that property the device
 * has no fix: the listeners get a BDLocation of type TypeCriteriaException with no coordinates,
 * city or address. City and address are given only when the option asks for them
 * (setAddrType("all")), as the SDK does.
 * Each requestLocation() on a started client hands one result to every registered listener on the
 * main thread, after the call has returned.
 */
public class LocationClient {
	public static final String SETTING = "baidu.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** @return 0 when a result will follow, 1 when the client is not started (no result) */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		final BDLocation location = new BDLocation();
		String setting = System.getProperty(SETTING);
		if (setting == null || setting.trim().length() == 0) {
			location.locType = BDLocation.TypeCriteriaException;
		} else {
			String[] parts = setting.split(",", 4);
			location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
			if ("all".equals(option.addrType)) {
				location.city = parts.length > 2 ? parts[2].trim() : null;
				location.addrStr = parts.length > 3 ? parts[3].trim() : null;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
