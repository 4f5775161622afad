/*
 * Serializable bean for a car renter: id, name, identity number and phone number, all strings.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

/**
 * 租车人
 */
public class CarRentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String identityNumber; // 身份证号
	/**
	 * Phone number as text, with no format check here.
	 */
	private String tel;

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

	public String getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
