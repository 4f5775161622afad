package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption; not the SDK itself.
 * LocationClient reads addrType ("all" asks for city and address) and openGps (the fix's type).
 * The stand-in device reports its coordinates as set, whatever coordinate type is asked for.
 */
public class LocationClientOption {
	boolean openGps;
	String addrType;
	String coorType = "gcj02";

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
