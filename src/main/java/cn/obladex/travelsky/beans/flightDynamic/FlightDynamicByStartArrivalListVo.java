/*
 * Response bean for a query by start and arrival airports, extending RootVo with a list of
 * FlightDynamicByStartArrivalVo entries.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 飞机动态byStartArrival返回实体
 */
public class FlightDynamicByStartArrivalListVo extends RootVo implements  Serializable{
	private static final long serialVersionUID = -5611103953157551533L;
	/**
	 * The list is null until set. Its entries implement Comparable by flight number, so
	 * Collections.sort orders the list by flight number.
	 */
	private List<FlightDynamicByStartArrivalVo> flightDynamic;
	
	public List<FlightDynamicByStartArrivalVo> getFlightDynamic() {
		return flightDynamic;
	}

	public void setFlightDynamic(List<FlightDynamicByStartArrivalVo> flightDynamic) {
		this.flightDynamic = flightDynamic;
	}

	@Override
	public String toString() {
		return "FlightDynamicByStartArrivalListVo [flightDynamic=" + flightDynamic + "]";
	}
}
