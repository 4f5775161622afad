/*
 * Serializable result of a location lookup: city name, address, coordinates and a flag telling
 * whether the location was found automatically.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 定位结果
 */
public class LocationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private String address;
	/**
	 * Coordinates are doubles here, unlike the string coordinates in TerminalVo and
	 * OrderNotStayingHotel; both stay 0.0 until set.
	 */
	private double latitude;
	private double longitude;
	private boolean autoLocation; // 是否自动定位

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAutoLocation(boolean autoLocation) {
		this.autoLocation = autoLocation;
	}

}
