/*
 * Keeps one followed flight as shown in a list: an id, flight number, logo, airline name, and
 * departure and arrival strings. The class has no logic beyond paired accessors, so every value,
 * including null, comes back exactly as it was last set.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**
 * 我关注的航班
 */
public class MyAttentionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String flightNo;
	private String flightLogo;
	/**
	 * The field and both accessors share this spelling, so renaming one means renaming all three
	 * and every caller.
	 */
	private String flightCompang;
	private String departure;
	private String arrival;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightLogo() {
		return flightLogo;
	}

	public void setFlightLogo(String flightLogo) {
		this.flightLogo = flightLogo;
	}

	public String getFlightCompang() {
		return flightCompang;
	}

	public void setFlightCompang(String flightCompang) {
		this.flightCompang = flightCompang;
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

}
