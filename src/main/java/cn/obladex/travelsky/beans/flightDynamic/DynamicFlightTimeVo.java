/*
 * Groups the planned, forecast and actual times of a flight status as three strings, stored and
 * returned unchanged, so an absent forecast or actual time is simply null.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**
 * 航班动态的计划、预计、实际时间
 */
public class DynamicFlightTimeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plan;
	private String forecast;
	private String actual;

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getForecast() {
		return forecast;
	}

	public void setForecast(String forecast) {
		this.forecast = forecast;
	}

	public String getActual() {
		return actual;
	}

	public void setActual(String actual) {
		this.actual = actual;
	}

}
