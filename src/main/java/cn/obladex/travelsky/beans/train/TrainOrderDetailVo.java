/*
 * Inherits OrderInfo's fields and adds one more OrderInfo, so callers must check which of the two
 * was filled.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 火车票订单详情：订单字段直接在返回报文中，轮询出票结果时订单在orderInfo中
 */
public class TrainOrderDetailVo extends OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderInfo orderInfo;

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
