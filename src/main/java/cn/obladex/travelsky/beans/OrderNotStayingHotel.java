/*
 * Serializable bean for one hotel order not yet checked into: hotel name and address, room type,
 * stay dates, guest name and the hotel's coordinates.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 未入住的酒店订单
 */
public class OrderNotStayingHotel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelName;
	private String hotelAddress;
	private String roomTypeName;
	/**
	 * Dates are plain text; nothing here checks that check-out follows check-in.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String peopleName;
	/**
	 * Both coordinates are strings, not numbers, unlike the doubles in LocationVo.
	 */
	private String lat; // 纬度
	private String lon; // 经度

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

}
