/*
 * A serializable holder of seven values, six strings and one int price, each read and written only
 * through its getter and setter, with no checks or conversion.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 机票预约明细
 */
public class TicketReservationDetailModel implements Serializable {

	/**
	 * Fixed so serialized instances still read back after compatible edits; changing it makes
	 * older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String flightDate;
	private String flightNo;
	private String discount;
	/**
	 * Unlike the string fields, an unset price reads as 0 rather than null, so zero and unset look
	 * the same.
	 */
	private int price;
	private String airline;
	private String startTime;
	private String endTime;

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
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

}
