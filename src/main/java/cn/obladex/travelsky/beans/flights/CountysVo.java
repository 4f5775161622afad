/*
 * Leaf of the province, city and county tree, holding only a county name string.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 区县
 */
public class CountysVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String countyName;

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

}
