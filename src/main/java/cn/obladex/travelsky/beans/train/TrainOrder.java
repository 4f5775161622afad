/*
 * Summarises one train ticket order for list display: order id, order date, status, total, train
 * number, both station names and start date. Every field is a String, including the total, so the
 * holder does no parsing and imposes no format.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 火车票订单列表项
 */
public class TrainOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderDate;
	/**
	 * Raw status text; this class defines no status values.
	 */
	private String orderStatus;
	/**
	 * Total as text; parse it before doing arithmetic.
	 */
	private String orderTotal;
	private String trainNumber;
	private String fromStationName;
	private String toStationName;
	private String startDate;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getTrainNumber() {
		return trainNumber;
	}

	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}

	public String getFromStationName() {
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public String getToStationName() {
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
