/*
 * Holds amounts for one month: a month label string and double lcdCurrency, flight, hotel and car
 * values. Unlike BillGroupVo.setMonth, setMonth here stores the label as given and derives no
 * month number.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import java.io.Serializable;

public class MonthVo implements Serializable {

	private static final long serialVersionUID = 3816769425720533802L;
	private String month;
	private double lcdCurrency;
	private double flight;
	private double hotel;
	private double car;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public double getFlight() {
		return flight;
	}

	public void setFlight(double flight) {
		this.flight = flight;
	}

	public double getHotel() {
		return hotel;
	}

	public void setHotel(double hotel) {
		this.hotel = hotel;
	}

	public double getCar() {
		return car;
	}

	public void setCar(double car) {
		this.car = car;
	}

	public double getLcdCurrency() {
		return lcdCurrency;
	}

	public void setLcdCurrency(double lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}

}
