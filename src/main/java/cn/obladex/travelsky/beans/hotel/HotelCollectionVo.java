/*
 * Holds one page of stored hotels as a list of StoreHotelVo together with the total page count, on
 * top of what it inherits from RootVo.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的酒店列表
 */
public class HotelCollectionVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<StoreHotelVo> list;
	/**
	 * Defaults to 0 when never set, and the list stays null until setList is called.
	 */
	private int totalPage;

	public List<StoreHotelVo> getList() {
		return list;
	}

	public void setList(List<StoreHotelVo> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
