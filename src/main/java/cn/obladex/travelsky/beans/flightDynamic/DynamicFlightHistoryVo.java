/*
 * Records one search by departure and arrival: a name and a code for each end city, a date held as
 * a long, and a FLAG string. The accessors copy values in and out with no checks.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**
 * 按起降地查询的历史记录
 */
public class DynamicFlightHistoryVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startCity;
	private String startCityCode;
	private String endCity;
	private String endCityCode;
	/**
	 * Primitive long, so a date that was never set reads as 0 rather than null.
	 */
	private long date;
	/**
	 * Kept as text, so checks must compare strings such as "0" and "1", not ints.
	 */
	private String FLAG; // 0航班动态，1机票

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartCityCode() {
		return startCityCode;
	}

	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}

	public String getEndCity() {
		return endCity;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public String getEndCityCode() {
		return endCityCode;
	}

	public void setEndCityCode(String endCityCode) {
		this.endCityCode = endCityCode;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String FLAG) {
		this.FLAG = FLAG;
	}

}
