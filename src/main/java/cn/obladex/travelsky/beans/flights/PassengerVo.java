/*
 * Wraps the frequent-passenger list together with the inherited RootVo fields. The setter stores
 * the list reference as passed, so it is null until set.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 常用乘机人列表
 */
public class PassengerVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PassengerModel> passengerList;

	public List<PassengerModel> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<PassengerModel> passengerList) {
		this.passengerList = passengerList;
	}

}
