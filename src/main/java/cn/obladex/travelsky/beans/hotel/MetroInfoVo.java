/*
 * Holds one named location with its latitude and longitude as strings, so any distance calculation
 * must parse them and handle null first.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 地铁站、交通枢纽
 */
public class MetroInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String latitude;
	private String longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

}
