/*
 * Holds one page of car orders together with the total page count, on top of whatever RootVo
 * carries.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CarOderListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 6307046621399259977L;

	private List<CarOderVo> carList;//租车订单集合
	
	/**
	 * Defaults to 0 when never set.
	 */
	private int totalPage;//总页数

	public List<CarOderVo> getCarList() {
		return carList;
	}

	public void setCarList(List<CarOderVo> carList) {
		this.carList = carList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Prints only carList, not totalPage.
	 */
	@Override
	public String toString() {
		return "CarOderListVo [carList=" + carList + "]";
	}
	
}
