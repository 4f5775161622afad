/*
 * Response bean built on RootVo that carries two separate lists, airport city models and weather
 * city entries. Each setter stores the caller's list itself, without copying or checking it.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.WeatherVo;

import java.io.Serializable;
import java.util.List;

public class AirportCityVo  extends RootVo implements Serializable{

	
	private static final long serialVersionUID = -3460044421517791142L;
	
	/**
	 * 机场城市模型
	 */
	private List<AirportCityModel> airportCityList;
	/**
	 * 天气预报城市信息
	 */
	private List<WeatherVo> weatherCityList;

	/**
	 * The weather list has no default value, so the getter returns null until setWeatherCityList
	 * is called.
	 */
	public List<WeatherVo> getWeatherCityList() {
		return weatherCityList;
	}

	public void setWeatherCityList(List<WeatherVo> weatherCityList) {
		this.weatherCityList = weatherCityList;
	}

	/**
	 * @return the airportCityList
	 */
	public List<AirportCityModel> getAirportCityList() {
		return airportCityList;
	}

	/**
	 * @param airportCityList the airportCityList to set
	 */
	public void setAirportCityList(List<AirportCityModel> airportCityList) {
		this.airportCityList = airportCityList;
	}
	
	
}
