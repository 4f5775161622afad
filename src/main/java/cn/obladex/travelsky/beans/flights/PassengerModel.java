/*
 * Describes one traveller: identity, certificate type and number, birthday and gender, ticket
 * numbers and states, and a checked flag for selection. The natural ordering compares only type,
 * so sorting puts type 0 ahead of larger type values, and names and ids play no part in it.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 乘机人
 */
public class PassengerModel implements Serializable, Comparable<PassengerModel> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int type; // 0成人，其他为儿童
	private int certType; // 0身份证
	private String certNum;
	private String birthday;
	private String gender;
	private int flightType;
	private String number; // 票号，往返以&分隔
	private String state; // 票状态，往返以&分隔
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCertType() {
		return certType;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}

	public String getCertNum() {
		return certNum;
	}

	public void setCertNum(String certNum) {
		this.certNum = certNum;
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

	public int getFlightType() {
		return flightType;
	}

	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * 成人排在儿童前面
	 */
	@Override
	public int compareTo(PassengerModel another) {
		// Subtracts the two type values, so the sign of the result gives the order: adult 0
		// against child 1 returns -1. Equal types return 0, and a stable sort then keeps the input
		// order. The result is only meaningful while the difference fits in an int, which holds
		// for small type codes.
		return type - another.getType();
	}

}
