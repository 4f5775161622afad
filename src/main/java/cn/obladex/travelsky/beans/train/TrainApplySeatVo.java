/*
 * Seat application result: RootVo's common response fields plus one order id string.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 申请席位结果
 */
public class TrainApplySeatVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
