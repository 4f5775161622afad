/*
 * Holds a chosen flight: route names and codes, a transit city, carrier, airports, split date and
 * time strings, whole-number price and tax amounts, a cabin list, candidate flights for a second
 * leg, and the submit data for the outbound and return legs. The flightType code decides how the
 * leg is labelled, and getFlightTypeName turns that code into display text. The fields are plain
 * storage with no cross-validation; for example, nothing requires secondTicketOrder to be set when
 * flightType marks a return leg.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;
import java.util.List;

/**
 * 选中的航班（查询、预订、订单详情共用）
 */
public class TicketOrderVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The default 0 is not one of the listed codes, yet getFlightTypeName still reports it as 单程
	 * through its default branch.
	 */
	private int flightType; // 1单程，2去程，3中转去程，4返程，5中转
	private int state;
	private String departure;
	private String departureCode;
	private String arrival;
	private String arrivalCode;
	private String returnDate;
	private String transitCity; // 中转城市代码
	/**
	 * The field and its accessors share the spelling transitCieyName.
	 */
	private String transitCieyName; // 中转城市名称
	private String airline;
	private String airlineNo;
	private String flightNo;
	private String planeType;
	private String startAirport;
	private String startAirportCode;
	private String startTerminal;
	private String endAirport;
	private String endAirportCode;
	private String endTerminal;
	/**
	 * Date, day and time are separate strings with no numeric instant as in FlightInfoVo, so any
	 * time comparison has to recombine and parse them.
	 */
	private String startDate;
	private String startDay;
	private String startTime;
	private String endDate;
	private String endDay;
	private String endTime;
	/**
	 * The accessors are getIsStop and setIsStop, not isStop, so bean introspection sees the
	 * property as isStop rather than stop.
	 */
	private boolean isStop; // 是否经停
	/**
	 * Price and taxes are whole ints, matching FlightInfoVo rather than the string amounts of
	 * TicketSubmitOrderVo.
	 */
	private int ticketPrice;
	private String discount;
	private String ticketCount;
	private int airportTax;
	private int fuelTax;
	/**
	 * This list is named cabinInfoList here but cabinInfo in FlightInfoVo, so copying between the
	 * two by property name will not match them.
	 */
	private List<CabinInfoVo> cabinInfoList;
	/**
	 * Candidate flights for the next leg, held by reference and left in the order given unless a
	 * caller sorts them with the departure-time ordering of FlightInfoVo.
	 */
	private List<FlightInfoVo> secondFlightInfo;
	private TicketSubmitOrderVo oneTicketOrder; // 去程（单程）
	private TicketSubmitOrderVo secondTicketOrder; // 返程

	public int getFlightType() {
		return flightType;
	}

	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getDepartureCode() {
		return departureCode;
	}

	public void setDepartureCode(String departureCode) {
		this.departureCode = departureCode;
	}

	public String getArrival() {
		return arrival;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getArrivalCode() {
		return arrivalCode;
	}

	public void setArrivalCode(String arrivalCode) {
		this.arrivalCode = arrivalCode;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getTransitCity() {
		return transitCity;
	}

	public void setTransitCity(String transitCity) {
		this.transitCity = transitCity;
	}

	public String getTransitCieyName() {
		return transitCieyName;
	}

	public void setTransitCieyName(String transitCieyName) {
		this.transitCieyName = transitCieyName;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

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

	public String getEndAirport() {
		return endAirport;
	}

	public void setEndAirport(String endAirport) {
		this.endAirport = endAirport;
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

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public boolean getIsStop() {
		return isStop;
	}

	public void setIsStop(boolean isStop) {
		this.isStop = isStop;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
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

	public int getAirportTax() {
		return airportTax;
	}

	public void setAirportTax(int airportTax) {
		this.airportTax = airportTax;
	}

	public int getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(int fuelTax) {
		this.fuelTax = fuelTax;
	}

	public List<CabinInfoVo> getCabinInfoList() {
		return cabinInfoList;
	}

	public void setCabinInfoList(List<CabinInfoVo> cabinInfoList) {
		this.cabinInfoList = cabinInfoList;
	}

	public List<FlightInfoVo> getSecondFlightInfo() {
		return secondFlightInfo;
	}

	public void setSecondFlightInfo(List<FlightInfoVo> secondFlightInfo) {
		this.secondFlightInfo = secondFlightInfo;
	}

	public TicketSubmitOrderVo getOneTicketOrder() {
		return oneTicketOrder;
	}

	public void setOneTicketOrder(TicketSubmitOrderVo oneTicketOrder) {
		this.oneTicketOrder = oneTicketOrder;
	}

	public TicketSubmitOrderVo getSecondTicketOrder() {
		return secondTicketOrder;
	}

	public void setSecondTicketOrder(TicketSubmitOrderVo secondTicketOrder) {
		this.secondTicketOrder = secondTicketOrder;
	}

	/**
	 * 行程类型名称，由flightType得出
	 */
	public String getFlightTypeName() {
		// Maps codes 2 through 5 to their labels and sends every other value, including 1 and the
		// unset 0, to 单程. For example, flightType 4 yields 返程 and 7 yields 单程, so an unknown code
		// is never reported as an error.
		switch (flightType) {
		case 2:
			return "去程";
		case 3:
			return "中转去程";
		case 4:
			return "返程";
		case 5:
			return "中转";
		default:
			return "单程";
		}
	}

}
