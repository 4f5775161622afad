/*
 * Serializable bean for one weather city: id, cityName, ename, jianPin, firstLetter and an int
 * flag.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 天气城市
 */
public class WeatherVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityName;
	private String ename;
	private String jianPin;
	/**
	 * firstLetter is held as a String rather than a char.
	 */
	private String firstLetter;
	/**
	 * flag is a plain int that defaults to 0 when never set.
	 */
	private int flag;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getJianPin() {
		return jianPin;
	}

	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
