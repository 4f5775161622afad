/*
 * Adds the order id returned for a placed hotel order to what RootVo provides, and orderId stays
 * null until it is set.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 酒店下单结果
 */
public class HotelOrderResultVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
