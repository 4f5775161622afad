/*
 * Holds one ticket reservation as a mutable, serializable bean whose route, cabin discount, date
 * window and creation time are each read and written through a plain getter and setter, with no
 * validation or conversion.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 机票预约
 */
public class TicktReservationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String departure;
	private String arrival;
	/**
	 * Stored as an int, so an unset discount reads as 0; the date and time fields next to it are
	 * raw strings whose format is fixed by whoever fills them.
	 */
	private int cabinDiscount;
	private String starteDate;
	private String endDate;
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public int getCabinDiscount() {
		return cabinDiscount;
	}

	public void setCabinDiscount(int cabinDiscount) {
		this.cabinDiscount = cabinDiscount;
	}

	public String getStarteDate() {
		return starteDate;
	}

	public void setStarteDate(String starteDate) {
		this.starteDate = starteDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
