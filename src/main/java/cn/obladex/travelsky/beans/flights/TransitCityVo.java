/*
 * Pairs a transit city's code with its display name in a serializable bean whose setters store
 * values as given, null or empty strings included.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 中转城市
 */
public class TransitCityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;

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

}
