/*
 * Describes one stored hotel entry as carried in HotelCollectionVo's list, with its id, name, city
 * and city code, district, rating, star code and diamond flag, held in a serializable bean with no
 * logic.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 收藏的酒店
 */
public class StoreHotelVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotelId;
	private String hotelName;
	/**
	 * city and cityCode are separate fields with no link between them, so changing one leaves the
	 * other as it was.
	 */
	private String city;
	private String cityCode;
	private String districtName;
	private String rating;
	/**
	 * starCode defaults to 0 and diamond to false when not set, unlike the string fields, which
	 * default to null.
	 */
	private int starCode;
	private boolean diamond;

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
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

}
