/*
 * Serializable bean for one ticket watched for automatic price drops: ticket and flight numbers,
 * route, flight start date, creation date and push time.
 */
package cn.obladex.travelsky.beans.automaticReduction;

import java.io.Serializable;

/**
 * 自动降价的机票
 */
public class AutomaticallyDroppedTicketInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ticketNo;
	private String flightNo;
	private String departure;
	private String arrival;
	/**
	 * All three time fields are unparsed strings kept in whatever format they arrive in.
	 */
	private String startDate;
	private String createDate;
	private String pushTime;

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

}
