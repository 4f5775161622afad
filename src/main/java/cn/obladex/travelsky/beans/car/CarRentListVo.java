/*
 * Wraps a list of CarRentVo entries on top of whatever RootVo carries. With no toString override,
 * it prints as the default Object form.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CarRentListVo extends RootVo implements Serializable {


	private static final long serialVersionUID = -2492241408973407080L;

	private List<CarRentVo> list;

	public List<CarRentVo> getList() {
		return list;
	}

	public void setList(List<CarRentVo> list) {
		this.list = list;
	}
	
	
}
