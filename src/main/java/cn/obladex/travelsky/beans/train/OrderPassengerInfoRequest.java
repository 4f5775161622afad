/*
 * Carries one passenger's details for a seat application: identity, document, seat choice and the
 * prices attached to that seat. It is a plain Serializable holder with a getter and setter per
 * field and no checks, so any field may be null, or zero for the int prices, when sent.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 申请席位时提交的乘客
 */
public class OrderPassengerInfoRequest implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps reading instances after compatible field additions or
	 * removals; an incompatible type change still needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	private String passengerId;
	private String passengerName;
	private String childName;
	private String passengerType;
	private String idType;
	private String idNo;
	private String sex;
	private String birthday;
	private String seatType;
	private String seatTypeName;
	/**
	 * The seat price is text while insurancePrice and servicePrice below are int, so they must be
	 * converted to a common type before they can be added together.
	 */
	private String seatPrice;
	private String insuranceType;
	/**
	 * An unset int price reads back as 0, not null, so 0 cannot be told apart from a missing
	 * value.
	 */
	private int insurancePrice;
	private int servicePrice;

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

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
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

	public String getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}

	public int getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(int insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

}
