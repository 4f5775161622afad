/*
 * Pairs a city name with its counties, the middle level of the province, city and county tree. The
 * setter stores the list reference as passed, so it may be null.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;
import java.util.List;

/**
 * 城市及其区县
 */
public class CitysVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private List<CountysVo> countys;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<CountysVo> getCountys() {
		return countys;
	}

	public void setCountys(List<CountysVo> countys) {
		this.countys = countys;
	}

}
