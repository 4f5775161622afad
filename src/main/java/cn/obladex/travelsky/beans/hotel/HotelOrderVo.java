/*
 * Holds one hotel order as RootVo data, mostly as strings set one by one. The booking date is kept
 * twice, as the given string and as a long parsed from it by TimeUtil with its sdf1 format, and
 * setScheduleDate writes both so they stay in step.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.utils.TimeUtil;

import java.io.Serializable;

public class HotelOrderVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 3444001909574881213L;
	private String orderNo;
	private String scheduleDate;
	private String checkInDate;
	private String checkOutDate;
	/**
	 * The total amount is kept as text, so no arithmetic or rounding happens in this class.
	 */
	private String totelMoney;
	private String hotelName;
	private String hotelAddress;
	private String roomTypeName;
	private String stateCode;
	private String peopleName;
	/**
	 * Parsed copy of scheduleDate; 0 until setScheduleDate or setScheduleDates runs.
	 */
	private long scheduleDates;
	/**
	 * An int kept beside the string total; this class does no conversion between the two.
	 */
	private int lcdCurrency;
	private String breakfast;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	/**
	 * Whatever TimeUtil.parseStringToLong returns for this string, including for null or text that
	 * does not fit sdf1, becomes scheduleDates; this setter adds no check of its own.
	 */
	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
		this.setScheduleDates(TimeUtil.parseStringToLong(TimeUtil.sdf1, scheduleDate));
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

	public String getTotelMoney() {
		return totelMoney;
	}

	public void setTotelMoney(String totelMoney) {
		this.totelMoney = totelMoney;
	}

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

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public int getLcdCurrency() {
		return lcdCurrency;
	}

	public void setLcdCurrency(int lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}

	public long getScheduleDates() {
		return scheduleDates;
	}

	/**
	 * Overwrites the parsed value directly; if called after setScheduleDate the two fields can
	 * disagree, and a later setScheduleDate overwrites this value again, so the last call wins.
	 */
	public void setScheduleDates(long scheduleDates) {
		this.scheduleDates = scheduleDates;
	}

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	@Override
	public String toString() {
		return "HotelOrderVo [orderNo=" + orderNo + ", scheduleDate=" + scheduleDate + ", checkInDate=" + checkInDate + ", checkOutDate=" + checkOutDate + ", totelMoney="
				+ totelMoney + ", hotelName=" + hotelName + ", hotelAddress=" + hotelAddress + ", roomTypeName=" + roomTypeName + ", stateCode=" + stateCode + ", peopleName="
				+ peopleName + ", lcdCurrency=" + lcdCurrency + "]";
	}

}
