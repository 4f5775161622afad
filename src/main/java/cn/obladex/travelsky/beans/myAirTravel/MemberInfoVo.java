/*
 * Adds a member's profile to what RootVo provides. It holds the user id, an unpaid order count, a
 * currency balance string, personal details and contact fields. Each field is stored and returned
 * as given, with no validation.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberInfoVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	/**
	 * unpaidOrders is an int that defaults to 0, so an object that never had it set shows no
	 * unpaid orders.
	 */
	private int unpaidOrders;
	/**
	 * lcdCurrency is a String here, while QueryCreditCardResultVo keeps a field of the same name
	 * as an int, so moving a value between them needs conversion such as Integer.parseInt("120"),
	 * which throws NumberFormatException on null or non-numeric text.
	 */
	private String lcdCurrency;
	private String name;
	private String sex;
	/**
	 * birthday and the contact fields that follow are free strings, so no date pattern, email
	 * shape or post code format is enforced.
	 */
	private String birthday;
	private String cardNo;
	private String email;
	private String postalAddress;
	private String postCode;
	private String telephone;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUnpaidOrders() {
		return unpaidOrders;
	}

	public void setUnpaidOrders(int unpaidOrders) {
		this.unpaidOrders = unpaidOrders;
	}

	public String getLcdCurrency() {
		return lcdCurrency;
	}

	public void setLcdCurrency(String lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
