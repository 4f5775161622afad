/*
 * Holds the price parts for one passenger category as whole-number ints (fuel tax, airport tax and
 * ticket price), and since no method adds them, a total such as 50 + 30 + 800 = 880 must be summed
 * by the caller.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import java.io.Serializable;

/**
 * 订单中成人或儿童的价格
 */
public class PeopleOrderInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int fuelTax;
	private int airportTax;
	private int ticketPrice;

	public int getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(int fuelTax) {
		this.fuelTax = fuelTax;
	}

	public int getAirportTax() {
		return airportTax;
	}

	public void setAirportTax(int airportTax) {
		this.airportTax = airportTax;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

}
