/*
 * Collects the filters for one hotel search in a single mutable, serializable object. It holds the
 * city code and name, check-in and check-out dates with their weekday labels, a name keyword,
 * price bounds, a star level, a brand, coordinates, sort choices, areas and a special-offer
 * switch. No method checks or links the fields, so consistency between them is left to whoever
 * fills the object, for example check-out falling after check-in or lowestPrice not exceeding
 * highestPrice.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 酒店查询条件
 */
public class HotelQueryRequestArgsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * checkInCity and checkInCityName are separate fields, so updating one never updates the
	 * other; both need setting when the city changes.
	 */
	private String checkInCity;
	private String checkInCityName;
	private String checkInDate;
	/**
	 * The week fields are stored independently of the dates, so changing checkInDate does not
	 * recompute checkInWeek, and the same holds for check-out.
	 */
	private String checkInWeek;
	private String checkOutDate;
	private String checkOutWeek;
	private String hotelName;
	/**
	 * Price bounds are strings, so a numeric comparison needs parsing first; compared as strings,
	 * "90" orders after "100" because '9' is greater than '1'.
	 */
	private String highestPrice;
	private String lowestPrice;
	/**
	 * star is an int and defaults to 0 when no star level is set, while the string filters around
	 * it default to null.
	 */
	private int star;
	private String hotelBrandID;
	private String longitude;
	private String latitude;
	private String byStar;
	private String byPrice;
	private String administrativeArea;
	private String businessArea;
	/**
	 * Defaults to false, so a freshly created query reads as not asking for special offers.
	 */
	private boolean specialOffer;

	public String getCheckInCity() {
		return checkInCity;
	}

	public void setCheckInCity(String checkInCity) {
		this.checkInCity = checkInCity;
	}

	public String getCheckInCityName() {
		return checkInCityName;
	}

	public void setCheckInCityName(String checkInCityName) {
		this.checkInCityName = checkInCityName;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckInWeek() {
		return checkInWeek;
	}

	public void setCheckInWeek(String checkInWeek) {
		this.checkInWeek = checkInWeek;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getCheckOutWeek() {
		return checkOutWeek;
	}

	public void setCheckOutWeek(String checkOutWeek) {
		this.checkOutWeek = checkOutWeek;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getHotelBrandID() {
		return hotelBrandID;
	}

	public void setHotelBrandID(String hotelBrandID) {
		this.hotelBrandID = hotelBrandID;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getByStar() {
		return byStar;
	}

	public void setByStar(String byStar) {
		this.byStar = byStar;
	}

	public String getByPrice() {
		return byPrice;
	}

	public void setByPrice(String byPrice) {
		this.byPrice = byPrice;
	}

	public String getAdministrativeArea() {
		return administrativeArea;
	}

	public void setAdministrativeArea(String administrativeArea) {
		this.administrativeArea = administrativeArea;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public void setBusinessArea(String businessArea) {
		this.businessArea = businessArea;
	}

	public boolean isSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(boolean specialOffer) {
		this.specialOffer = specialOffer;
	}

}
