/*
 * Bundles a city's weather as an update date plus a list of WeatherInfoModel days, on top of
 * whatever it inherits from RootVo.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 城市天气
 */
public class WeatherInfoVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String updateDate;
	private List<WeatherInfoModel> weatherInfoList;
	private String cityName;

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference show up in
	 * this object; it is null until setWeatherInfoList is called.
	 */
	public List<WeatherInfoModel> getWeatherInfoList() {
		return weatherInfoList;
	}

	public void setWeatherInfoList(List<WeatherInfoModel> weatherInfoList) {
		this.weatherInfoList = weatherInfoList;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
