/*
 * Describes one hotel in a result list, with its identity, name, address and district,
 * coordinates, lowest price, picture, rating, star code, a diamond flag and two int fee markers,
 * all held in a serializable bean with plain accessors.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 酒店
 */
public class HotelVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelId;
	private String hotelName;
	private String address;
	private String districtName;
	/**
	 * Coordinates are strings while lowestPrice is a double, so any distance calculation must
	 * first parse both coordinate fields and handle null.
	 */
	private String latitude;
	private String longitude;
	/**
	 * As a double, lowestPrice can carry fractions such as 199.5; it defaults to 0.0 when unset,
	 * which cannot be told apart from a real zero price.
	 */
	private double lowestPrice;
	private String picUrl;
	private String rating;
	/**
	 * starCode defaults to 0 and diamond to false when the source never sets them.
	 */
	private int starCode;
	private boolean diamond;
	private int returnLcdFee;
	/**
	 * An unset dropFee reads as 0, so only an explicit setDropFee(1) marks the hotel with that
	 * flag; returnLcdFee likewise defaults to 0.
	 */
	private int dropFee; // 1减价

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public double getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(double lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public int getStarCode() {
		return starCode;
	}

	public void setStarCode(int starCode) {
		this.starCode = starCode;
	}

	public boolean isDiamond() {
		return diamond;
	}

	public void setDiamond(boolean diamond) {
		this.diamond = diamond;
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

}
