/*
 * A serializable value object extending RootVo that carries a train order's list of passenger info
 * objects through a plain getter and setter.
 */
package cn.obladex.travelsky.activity.adapter;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;

import java.io.Serializable;
import java.util.List;

public class TrainPassengerVo extends RootVo implements Serializable {
	private static final long serialVersionUID = -1053879967966129588L;

	private List<TrainOrderPassengerInfoVo> passengerList;

	public List<TrainOrderPassengerInfoVo> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<TrainOrderPassengerInfoVo> passengerList) {
		this.passengerList = passengerList;
	}

}
