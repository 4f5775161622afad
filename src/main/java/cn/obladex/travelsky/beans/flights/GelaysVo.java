/*
 * Carries an airport on-time rate as one info string, alongside whatever RootVo supplies by
 * inheritance.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 机场准点率
 */
public class GelaysVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
