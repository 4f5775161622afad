/*
 * One page of the train order list: the TrainOrder items plus a totalPage count, on top of
 * RootVo's shared response fields.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票订单列表
 */
public class TrainOrderBaseVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TrainOrder> orderList;
	/**
	 * Defaults to 0 when absent.
	 */
	private int totalPage;

	public List<TrainOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<TrainOrder> orderList) {
		this.orderList = orderList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
