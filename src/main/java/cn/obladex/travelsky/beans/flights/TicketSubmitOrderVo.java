/*
 * Carries one flight segment as sent when an order is submitted: carrier and flight, cabin codes
 * and names, base cabin price, source, rule text, route and airport details, adult and child fares
 * and taxes as strings, a refund fee ratio, a drop fee and a low-price flag. The two calculate
 * methods parse the adult or child fuel and airport taxes and add them into a per-person tax
 * figure. Those tax strings must hold decimal integer text before either method runs.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 提交订单用的航段信息
 */
public class TicketSubmitOrderVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String airlineNo;
	private String flightNo;
	private String planeType;
	/**
	 * Cabin type, its display name and the cabin code are three independent strings, and setting
	 * one does not update the others.
	 */
	private String cabinType;
	private String cabinTypeName;
	private String cabinCode;
	private String baseCabin;
	private String baseCabinPrice;
	private String source;
	private String specialFlightNum;
	private String rule;
	private String departure;
	private String arrival;
	/**
	 * departureDate, arrivalDate, startDate and endDate are four separate strings with no checks
	 * tying them together.
	 */
	private String departureDate;
	private String arrivalDate;
	private String startDate;
	private String startDay;
	private String startTime;
	private String endTime;
	private String startAirport;
	private String startAirportCode;
	private String startTerminal;
	private String endAirPort;
	/**
	 * Spelled endAirPort with a capital P, so its accessors are getEndAirPort and setEndAirPort,
	 * and a mapping by exact property name will not match it to endAirport in the other flight
	 * beans.
	 */
	private String endAirportCode;
	private String endTerminal;
	private String discount;
	private String ticketCount;
	/**
	 * Fares and taxes are strings. Only the four tax fields are parsed, by calculateCostForAdult
	 * and calculateCostForChild, and the fares are never parsed in this class.
	 */
	private String fuelTaxForAdult;
	private String fuelTaxForChild;
	private String airportTaxForAdult;
	private String airportTaxForChild;
	private String ticketPriceForAdult;
	private String ticketPriceForChild;
	/**
	 * The ratio is kept as text with no parsing or range check here.
	 */
	private String returnLcdFeeRatio;
	/**
	 * The drop fee is an int, unlike the string fares beside it.
	 */
	private int dropFee;
	private boolean lowerPrice; // 是否低价
	private String airline;
	private String endDate;
	private String endDay;

	public String getAirlineNo() {
		return airlineNo;
	}

	public void setAirlineNo(String airlineNo) {
		this.airlineNo = airlineNo;
	}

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

	public String getCabinTypeName() {
		return cabinTypeName;
	}

	public void setCabinTypeName(String cabinTypeName) {
		this.cabinTypeName = cabinTypeName;
	}

	public String getCabinCode() {
		return cabinCode;
	}

	public void setCabinCode(String cabinCode) {
		this.cabinCode = cabinCode;
	}

	public String getBaseCabin() {
		return baseCabin;
	}

	public void setBaseCabin(String baseCabin) {
		this.baseCabin = baseCabin;
	}

	public String getBaseCabinPrice() {
		return baseCabinPrice;
	}

	public void setBaseCabinPrice(String baseCabinPrice) {
		this.baseCabinPrice = baseCabinPrice;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSpecialFlightNum() {
		return specialFlightNum;
	}

	public void setSpecialFlightNum(String specialFlightNum) {
		this.specialFlightNum = specialFlightNum;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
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

	public String getStartAirport() {
		return startAirport;
	}

	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}

	public String getStartAirportCode() {
		return startAirportCode;
	}

	public void setStartAirportCode(String startAirportCode) {
		this.startAirportCode = startAirportCode;
	}

	public String getStartTerminal() {
		return startTerminal;
	}

	public void setStartTerminal(String startTerminal) {
		this.startTerminal = startTerminal;
	}

	public String getEndAirPort() {
		return endAirPort;
	}

	public void setEndAirPort(String endAirPort) {
		this.endAirPort = endAirPort;
	}

	public String getEndAirportCode() {
		return endAirportCode;
	}

	public void setEndAirportCode(String endAirportCode) {
		this.endAirportCode = endAirportCode;
	}

	public String getEndTerminal() {
		return endTerminal;
	}

	public void setEndTerminal(String endTerminal) {
		this.endTerminal = endTerminal;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getFuelTaxForAdult() {
		return fuelTaxForAdult;
	}

	public void setFuelTaxForAdult(String fuelTaxForAdult) {
		this.fuelTaxForAdult = fuelTaxForAdult;
	}

	public String getFuelTaxForChild() {
		return fuelTaxForChild;
	}

	public void setFuelTaxForChild(String fuelTaxForChild) {
		this.fuelTaxForChild = fuelTaxForChild;
	}

	public String getAirportTaxForAdult() {
		return airportTaxForAdult;
	}

	public void setAirportTaxForAdult(String airportTaxForAdult) {
		this.airportTaxForAdult = airportTaxForAdult;
	}

	public String getAirportTaxForChild() {
		return airportTaxForChild;
	}

	public void setAirportTaxForChild(String airportTaxForChild) {
		this.airportTaxForChild = airportTaxForChild;
	}

	public String getTicketPriceForAdult() {
		return ticketPriceForAdult;
	}

	public void setTicketPriceForAdult(String ticketPriceForAdult) {
		this.ticketPriceForAdult = ticketPriceForAdult;
	}

	public String getTicketPriceForChild() {
		return ticketPriceForChild;
	}

	public void setTicketPriceForChild(String ticketPriceForChild) {
		this.ticketPriceForChild = ticketPriceForChild;
	}

	public String getReturnLcdFeeRatio() {
		return returnLcdFeeRatio;
	}

	public void setReturnLcdFeeRatio(String returnLcdFeeRatio) {
		this.returnLcdFeeRatio = returnLcdFeeRatio;
	}

	public int getDropFee() {
		return dropFee;
	}

	public void setDropFee(int dropFee) {
		this.dropFee = dropFee;
	}

	public boolean isLowerPrice() {
		return lowerPrice;
	}

	public void setLowerPrice(boolean lowerPrice) {
		this.lowerPrice = lowerPrice;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	/**
	 * 成人每人的税费：燃油费加机建费
	 */
	public int calculateCostForAdult() {
		// Parses both tax strings with Integer.parseInt and adds them; for example, fuel "50" and
		// airport "50" give 100. A null, a decimal such as "50.0" or any other non-integer text
		// throws NumberFormatException, while a leading plus or minus sign is accepted.
		return Integer.parseInt(fuelTaxForAdult) + Integer.parseInt(airportTaxForAdult);
	}

	/**
	 * 儿童每人的税费：燃油费加机建费
	 */
	public int calculateCostForChild() {
		// Applies the same parse and add to the child tax strings; for example, fuel "30" plus
		// airport "0" gives 30. The child and adult totals are independent, so one can succeed
		// while the other throws if only one pair is filled.
		return Integer.parseInt(fuelTaxForChild) + Integer.parseInt(airportTaxForChild);
	}

}
