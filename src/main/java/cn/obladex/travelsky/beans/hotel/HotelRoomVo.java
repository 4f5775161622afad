/*
 * Describes one bookable room offer for a hotel: type, picture and layout text, prices,
 * booking-guarantee settings and several int fee values. It does not extend RootVo, so it carries
 * only these fields, and it serves as the element type of HotelDetailVo's room list. Many string
 * fields start as empty strings rather than null, so reading code gets "" when the source never
 * set them.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

public class HotelRoomVo implements Serializable {

	private static final long serialVersionUID = -4951620601008378968L;

	private String roomTypeId;
	/**
	 * The average price is a string while totalPrice is a double, so averagePrice has to be parsed
	 * before the two can be compared.
	 */
	private String averagePrice;
	private double totalPrice;
	private String type;
	private String picUrl;
	private String area;
	private String floor;
	private String bedType;
	private String breakfast;
	private String descrition;
	/**
	 * Empty string by default, like the other string fields below except isRoomCountVouch;
	 * roomTypeId through descrition above start as null.
	 */
	private String firstDayPrice = "";

	private String isArriveTimeVouch = "";
	/**
	 * The only string field with a non-empty default: the text "false", not a boolean, so a check
	 * must compare text, e.g. "false".equals(getIsRoomCountVouch()).
	 */
	private String isRoomCountVouch = "false";
	private String arriveEndTime = "";
	private String arriveStartTime = "";
	/**
	 * Int counts start at 0, and no minimum or maximum is enforced when they are set, so
	 * minCheckinRooms 0 and roomCount 0 are possible values.
	 */
	private int minCheckinRooms;
	private int roomCount;
	private String vouchMoneyType = "";
	private String ratePlanId = "";
	private String network = "";
	private String guestType = "";
	/**
	 * Read through isScheduled and written through setScheduled, so bean tools see the property as
	 * scheduled; false by default.
	 */
	private boolean isScheduled;
	/**
	 * Three int fee values, each 0 until set, with no sign check; for example setDropFee(-5) is
	 * stored as -5.
	 */
	private int totalLcdFee;
	private int returnLcdFee;
	private int dropFee;

	public boolean isScheduled() {
		return isScheduled;
	}

	public void setScheduled(boolean isScheduled) {
		this.isScheduled = isScheduled;
	}

	public int getTotalLcdFee() {
		return totalLcdFee;
	}

	public void setTotalLcdFee(int totalLcdFee) {
		this.totalLcdFee = totalLcdFee;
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

	public String getGuestType() {
		return guestType;
	}

	public void setGuestType(String guestType) {
		this.guestType = guestType;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getDescrition() {
		return descrition;
	}

	public void setDescrition(String descrition) {
		this.descrition = descrition;
	}

	public int getMinCheckinRooms() {
		return minCheckinRooms;
	}

	public void setMinCheckinRooms(int minCheckinRooms) {
		this.minCheckinRooms = minCheckinRooms;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Stored as given, with no rounding; as a double, a sum of several totals may show binary
	 * fractions, such as 0.1 + 0.2 printing as 0.30000000000000004.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getFirstDayPrice() {
		return firstDayPrice;
	}

	public void setFirstDayPrice(String firstDayPrice) {
		this.firstDayPrice = firstDayPrice;
	}

	public String getIsRoomCountVouch() {
		return isRoomCountVouch;
	}

	public void setIsRoomCountVouch(String isRoomCountVouch) {
		this.isRoomCountVouch = isRoomCountVouch;
	}

	public String getArriveEndTime() {
		return arriveEndTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		this.arriveEndTime = arriveEndTime;
	}

	public String getIsArriveTimeVouch() {
		return isArriveTimeVouch;
	}

	public void setIsArriveTimeVouch(String isArriveTimeVouch) {
		this.isArriveTimeVouch = isArriveTimeVouch;
	}

	public String getArriveStartTime() {
		return arriveStartTime;
	}

	public void setArriveStartTime(String arriveStartTime) {
		this.arriveStartTime = arriveStartTime;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public String getVouchMoneyType() {
		return vouchMoneyType;
	}

	public void setVouchMoneyType(String vouchMoneyType) {
		this.vouchMoneyType = vouchMoneyType;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	/**
	 * Prints the descriptive, price and guarantee fields from roomTypeId through ratePlanId for
	 * logging; an unset averagePrice shows as null and an unset firstDayPrice as an empty value.
	 */
	@Override
	public String toString() {
		return "HotelRoomVo [roomTypeId=" + roomTypeId + ", averagePrice=" + averagePrice + ", totalPrice=" + totalPrice + ", type=" + type + ", picUrl=" + picUrl + ", area="
				+ area + ", floor=" + floor + ", bedType=" + bedType + ", breakfast=" + breakfast + ", descrition=" + descrition + ", minCheckinRooms=" + minCheckinRooms
				+ ", firstDayPrice=" + firstDayPrice + ", isArriveTimeVouch=" + isArriveTimeVouch + ", isRoomCountVouch=" + isRoomCountVouch + ", arriveEndTime=" + arriveEndTime
				+ ", arriveStartTime=" + arriveStartTime + ", roomCount=" + roomCount + ", vouchMoneyType=" + vouchMoneyType + ", ratePlanId=" + ratePlanId + "]";
	}

}
