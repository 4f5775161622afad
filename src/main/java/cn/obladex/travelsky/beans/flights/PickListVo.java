/*
 * Carries a page of pick-up contacts together with total and maximum counts and the inherited
 * RootVo fields. Nothing ties total to the list size, so callers must not assume the two agree.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 接送人列表
 */
public class PickListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PickVo> pickList;
	private int total;
	private int maximum;

	public List<PickVo> getPickList() {
		return pickList;
	}

	public void setPickList(List<PickVo> pickList) {
		this.pickList = pickList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

}
