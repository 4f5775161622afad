/*
 * Describes one passenger on a train order: identity, document, birthday, gender, child name, seat
 * class name and price, ticket status, seat and insurance price. It also carries a boolean checked
 * flag that no other field depends on. It is a plain Serializable holder with no checks.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 火车票乘客
 */
public class TrainOrderPassengerInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String passengerId;
	private String passengerName;
	private String passengerType; // 1成人，2儿童
	private String idType;
	private String idNo;
	private String birthday;
	/**
	 * Named gender here but sex in OrderPassengerInfoRequest, so copying between the two must map
	 * it by hand.
	 */
	private String gender;
	private String childName;
	private String seatTypeName;
	/**
	 * Price as text, unlike the int insurancePrice below.
	 */
	private String seatPrice;
	private String ticketStatus;
	private String seat;
	/**
	 * Int, and defaults to 0 when absent.
	 */
	private int insurancePrice;
	/**
	 * Defaults to false; isChecked uses the is prefix, unlike Train's get-prefixed boolean
	 * getters.
	 */
	private boolean checked;

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}

	public String getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public int getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(int insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
