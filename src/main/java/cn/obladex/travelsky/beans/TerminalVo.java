/*
 * Serializable bean for a terminal's location: latitude, longitude and address.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 航站楼
 */
public class TerminalVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Coordinates are strings, so callers parse them before using them as numbers.
	 */
	private String latitude;
	private String longitude;
	private String address;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
