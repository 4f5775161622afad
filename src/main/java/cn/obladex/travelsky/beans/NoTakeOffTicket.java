/*
 * Serializable bean for a booked flight not yet flown, holding every value as a string: flight
 * number and airline, plane and cabin type, departure and arrival cities and airports, the two
 * times and a weather image address for each end.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 未出行的机票
 */
public class NoTakeOffTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flightNo;
	private String airline;
	/**
	 * Plane and cabin type are free text stored exactly as given.
	 */
	private String planeType;
	private String cabinType;
	private String departureCity;
	private String arrivalCity;
	/**
	 * Airports are kept apart from the cities, so a city and its airport are separate strings.
	 */
	private String startAirport;
	private String endAirport;
	/**
	 * Times are unparsed text; nothing here checks that arrival follows departure.
	 */
	private String departureTime;
	private String arrivalTime;
	private String departureWeather; // 出发地天气图片地址
	private String arrivalWeather; // 到达地天气图片地址

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getCabinType() {
		return cabinType;
	}

	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public String getStartAirport() {
		return startAirport;
	}

	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}

	public String getEndAirport() {
		return endAirport;
	}

	public void setEndAirport(String endAirport) {
		this.endAirport = endAirport;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getDepartureWeather() {
		return departureWeather;
	}

	public void setDepartureWeather(String departureWeather) {
		this.departureWeather = departureWeather;
	}

	public String getArrivalWeather() {
		return arrivalWeather;
	}

	public void setArrivalWeather(String arrivalWeather) {
		this.arrivalWeather = arrivalWeather;
	}

}
