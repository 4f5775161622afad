/*
 * Base of the response beans such as CityListVo, RecommendSoftVo and CarModelListVo: a status code
 * and a message, both protected so subclasses read them directly.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 所有接口返回vo的基类：状态码与提示信息
 */
public class RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 状态码，0为成功
	protected int statusCode;

	// 提示信息
	protected String message;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
