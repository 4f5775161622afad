/*
 * Wraps a list of CarStoreVo entries on top of whatever RootVo carries. The setter keeps the
 * caller's list, not a copy.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CarStoreListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -5444511478099868584L;
	private List<CarStoreVo> carStore; //门店集合

	public List<CarStoreVo> getCarStore() {
		return carStore;
	}

	public void setCarStore(List<CarStoreVo> carStore) {
		this.carStore = carStore;
	}

	/**
	 * Prints the list through each CarStoreVo's toString.
	 */
	@Override
	public String toString() {
		return "CarStoreListVo [carStore=" + carStore + "]";
	}
	
}
