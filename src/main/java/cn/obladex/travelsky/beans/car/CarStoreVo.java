/*
 * Serializable bean pairing an area name with the rental shops inside it.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;
import java.util.List;

/**
 * 区域及其门店
 */
public class CarStoreVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaName;
	private List<ShopsVo> shops;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public List<ShopsVo> getShops() {
		return shops;
	}

	public void setShops(List<ShopsVo> shops) {
		this.shops = shops;
	}

}
