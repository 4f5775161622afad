/*
 * Carries a rental verification code with its id and a uuid, on top of whatever RootVo contributes
 * by inheritance. The three strings are stored and returned as given, with no checks.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 租车验证码
 */
public class ValidCodeVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String validCode;
	private String validId;
	private String uuid;

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getValidId() {
		return validId;
	}

	public void setValidId(String validId) {
		this.validId = validId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
