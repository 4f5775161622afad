/*
 * Holds one passenger in an order, with a name, a passenger type, a certificate type and number, a
 * birthday, a number string and a state string, in a serializable bean.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import java.io.Serializable;

/**
 * 订单中的乘机人
 */
public class PassengersInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * type and certType are ints that default to 0, so a passenger whose type was never set reads
	 * as an adult.
	 */
	private int type; // 0成人
	private int certType;
	/**
	 * certNum is a string, so leading zeros and letters in certificate numbers are kept.
	 */
	private String certNum;
	private String birthday;
	private String number;
	private String state;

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

}
