/*
 * Describes one airline by a code, a name and a telephone string, and each accessor stores or
 * returns its value unchanged, null included.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**
 * 航空公司
 */
public class AirLineCodeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String telPhone;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

}
