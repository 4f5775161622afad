/*
 * Describes one flight within an order. It holds the flight number, plane and cabin, fare rules,
 * airports and terminals, departure and arrival places, dates and times. Prices for adults and
 * children sit in two separate PeopleOrderInfoVo references. Dates and times are kept in separate
 * strings, so no field holds a combined timestamp, and a full departure moment needs departureDate
 * joined with startTime, as arrival needs arrivalDate with endTime.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import java.io.Serializable;

/**
 * 订单中的航班
 */
public class OrderFlightInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flightNo;
	private String planeType;
	/**
	 * cabinType and cabinCode sit side by side with no link, so each must be set on its own.
	 */
	private String cabinType;
	private String cabinCode;
	private String rules;
	private String startAirport;
	private String startTerminal;
	private String endAirport;
	private String endTerminal;
	private String departure;
	private String arrival;
	/**
	 * arrivalDate is kept apart from departureDate, so an overnight flight can carry a later
	 * arrival date than its departure date.
	 */
	private String departureDate;
	private String arrivalDate;
	private String startTime;
	private String endTime;
	/**
	 * adult and child each point to a separate PeopleOrderInfoVo and stay null until set, so
	 * calling getChild().getTicketPrice() when setChild was never called throws
	 * NullPointerException.
	 */
	private PeopleOrderInfoVo adult;
	private PeopleOrderInfoVo child;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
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

	public String getCabinCode() {
		return cabinCode;
	}

	public void setCabinCode(String cabinCode) {
		this.cabinCode = cabinCode;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getStartAirport() {
		return startAirport;
	}

	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}

	public String getStartTerminal() {
		return startTerminal;
	}

	public void setStartTerminal(String startTerminal) {
		this.startTerminal = startTerminal;
	}

	public String getEndAirport() {
		return endAirport;
	}

	public void setEndAirport(String endAirport) {
		this.endAirport = endAirport;
	}

	public String getEndTerminal() {
		return endTerminal;
	}

	public void setEndTerminal(String endTerminal) {
		this.endTerminal = endTerminal;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrival() {
		return arrival;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public PeopleOrderInfoVo getAdult() {
		return adult;
	}

	public void setAdult(PeopleOrderInfoVo adult) {
		this.adult = adult;
	}

	public PeopleOrderInfoVo getChild() {
		return child;
	}

	public void setChild(PeopleOrderInfoVo child) {
		this.child = child;
	}

}
