/*
 * Carries one day's weather as serializable text fields that setters store unchanged and getters
 * hand back, and WeatherInfoVo groups instances of it in its list.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 一天的天气
 */
public class WeatherInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String weather;
	private String wind;
	private String airQuality;
	private String imageUrl;
	/**
	 * Both temperatures are strings rather than numbers, so any comparison or arithmetic needs
	 * parsing first, and a null or non-numeric value must be handled by the caller.
	 */
	private String lowTemperature;
	private String topTemperature;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getAirQuality() {
		return airQuality;
	}

	public void setAirQuality(String airQuality) {
		this.airQuality = airQuality;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLowTemperature() {
		return lowTemperature;
	}

	public void setLowTemperature(String lowTemperature) {
		this.lowTemperature = lowTemperature;
	}

	public String getTopTemperature() {
		return topTemperature;
	}

	public void setTopTemperature(String topTemperature) {
		this.topTemperature = topTemperature;
	}

}
