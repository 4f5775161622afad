/*
 * Serializable pair of a terminal city's display name and its code, as listed inside a ProvinceVo.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 航站楼城市
 */
public class CityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
