/*
 * Extends RootVo with one list of CityVo entries, exposed as airportList. The setter keeps the
 * caller's list itself, so later changes to that list show through the getter.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class AirportVo extends RootVo implements Serializable{

	
	private static final long serialVersionUID = -6099621898586475578L;
	
	
	/**
	 * 机场城市模型
	 */
	private List<CityVo> airportList;

	/**
	 * @return the airportList
	 */
	public List<CityVo> getAirportList() {
		return airportList;
	}

	/**
	 * @param airportList the airportList to set
	 */
	public void setAirportList(List<CityVo> airportList) {
		this.airportList = airportList;
	}

}
