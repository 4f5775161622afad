/*
 * Describes one flight found by a search: carrier, aircraft, both airports with codes and
 * terminals, departure and arrival as separate date, day and time strings, whole-number price and
 * fee amounts, a stop count, a sold-out flag and a list of cabin entries. Natural ordering comes
 * only from startDateLong, so sorting a list of these puts the earliest departure first and
 * ignores every string field. The other fields are plain storage with no cross-checks; for
 * example, nothing ties startDate to startDateLong.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;
import java.util.List;

/**
 * 航班
 */
public class FlightInfoVo implements Serializable, Comparable<FlightInfoVo> {

	private static final long serialVersionUID = 1L;

	private String flightNo;
	private String airline;
	private String airlineNo;
	private String planeType;
	private String startAirport;
	private String startAirportCode;
	private String startTerminal;
	private String endAirport;
	private String endAirportCode;
	private String endTerminal;
	private String startDate;
	/**
	 * Numeric departure instant read by compareTo. A flight left at the default 0 sorts before any
	 * flight with a positive value.
	 */
	private long startDateLong;
	private String startDay;
	private String startTime;
	private String endDate;
	private String endDay;
	private String endTime;
	/**
	 * Primitive int, so a value that was never set reads as 0, the same as a nonstop flight.
	 */
	private int stopNum; // 经停次数
	/**
	 * Price and fees are whole ints here, unlike the string amounts in TicketSubmitOrderVo, so no
	 * fractional units are kept.
	 */
	private int ticketPrice;
	private String discount;
	/**
	 * Remaining seats are text, not a number, so callers must parse them before comparing.
	 */
	private String ticketCount; // 余票数
	private int airportTax;
	private int fuelTax;
	private int returnLcdFee;
	private int dropFee;
	private boolean soldout; // 是否售罄
	/**
	 * The setter stores the caller's list reference without copying it, so later changes to that
	 * list show through here.
	 */
	private List<CabinInfoVo> cabinInfo;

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

	public String getAirlineNo() {
		return airlineNo;
	}

	public void setAirlineNo(String airlineNo) {
		this.airlineNo = airlineNo;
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

	public long getStartDateLong() {
		return startDateLong;
	}

	public void setStartDateLong(long startDateLong) {
		this.startDateLong = startDateLong;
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

	public int getStopNum() {
		return stopNum;
	}

	public void setStopNum(int stopNum) {
		this.stopNum = stopNum;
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

	public int getReturnLcdFee() {
		return returnLcdFee;
	}

	public void setReturnLcdFee(int returnLcdFee) {
		this.returnLcdFee = returnLcdFee;
	}

	public int getDropFee() {
		return dropFee;
	}

	public void setDropFee(int dropFee) {
		this.dropFee = dropFee;
	}

	public boolean isSoldout() {
		return soldout;
	}

	public void setSoldout(boolean soldout) {
		this.soldout = soldout;
	}

	public List<CabinInfoVo> getCabinInfo() {
		return cabinInfo;
	}

	public void setCabinInfo(List<CabinInfoVo> cabinInfo) {
		this.cabinInfo = cabinInfo;
	}

	/**
	 * 按起飞时间从早到晚排序
	 */
	@Override
	public int compareTo(FlightInfoVo another) {
		// Compares with explicit branches rather than casting a subtraction of longs to int, which
		// would overflow for large gaps. For example, 1000 against 2000 yields -1 and equal
		// instants yield 0. Ties get no secondary order by price or flight number, and a null
		// argument throws NullPointerException.
		return startDateLong < another.getStartDateLong() ? -1 : (startDateLong == another.getStartDateLong() ? 0 : 1);
	}

}
