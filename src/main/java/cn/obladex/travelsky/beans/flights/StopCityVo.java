/*
 * Names one stopover city and its stop time. The minutes stay a string, so any arithmetic on them
 * needs parsing first.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 经停城市
 */
public class StopCityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String time; // 经停时长（分钟）

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
