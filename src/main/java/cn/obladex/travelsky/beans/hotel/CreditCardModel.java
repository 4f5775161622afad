/*
 * Holds one credit card entry in a serializable bean. It stores the holder's name and identity
 * number, the bank name and bank id, the card number, the validity date and the CVV2. Every field
 * is a string except the checked flag, and each is stored and returned exactly as given.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 信用卡
 */
public class CreditCardModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String idCard;
	private String bank;
	private String bankId;
	private String bankIdCard;
	private String validityDate;
	/**
	 * cvv2 and validityDate are plain strings with no format check, so a value with leading zeros
	 * keeps them exactly as typed, which an int field would drop.
	 */
	private String cvv2;
	/**
	 * Defaults to false, so a newly created card reads as unselected until setChecked(true) is
	 * called.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankIdCard() {
		return bankIdCard;
	}

	public void setBankIdCard(String bankIdCard) {
		this.bankIdCard = bankIdCard;
	}

	public String getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
