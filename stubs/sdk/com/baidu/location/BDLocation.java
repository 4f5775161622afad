package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation; not the SDK itself.
 * One result of LocationClient: a fix (TypeGpsLocation or TypeNetWorkLocation) with its
 * coordinates, and city and address when asked for; or no fix (TypeCriteriaException), with
 * no coordinates, city or address.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double latitude;
	double longitude;
	String city;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
