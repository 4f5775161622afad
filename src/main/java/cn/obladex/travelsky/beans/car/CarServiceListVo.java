/*
 * Pairs a list of CarServiceVo entries with a list of ActivityVo entries on top of whatever RootVo
 * carries. Both setters keep the caller's lists, not copies.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CarServiceListVo extends RootVo implements Serializable {
	private static final long serialVersionUID = -7758740273059256840L;
	private List<CarServiceVo> carService;
	private List<ActivityVo> actvityList;
	
	public List<CarServiceVo> getCarService() {
		return carService;
	}
	public void setCarService(List<CarServiceVo> carService) {
		this.carService = carService;
	}
	public List<ActivityVo> getActvityList() {
		return actvityList;
	}
	public void setActvityList(List<ActivityVo> actvityList) {
		this.actvityList = actvityList;
	}
	/**
	 * Prints both lists through their elements' own toString.
	 */
	@Override
	public String toString() {
		return "CarServiceListVo [carService=" + carService + ", actvityList="
				+ actvityList + "]";
	}
	
}
