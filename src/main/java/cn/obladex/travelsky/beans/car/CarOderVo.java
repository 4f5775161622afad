/*
 * Serializable rental car order: ids, car name, type description, take, return and submit times,
 * total price and status, all as strings. It also extends RootVo and compares orders by submit
 * time.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 租车订单
 */
public class CarOderVo extends RootVo implements Serializable, Comparable<CarOderVo> {

	private static final long serialVersionUID = 1L;

	/**
	 * id and orderId are separate strings; nothing here links them.
	 */
	private String id;
	private String orderId;
	private String carName;
	private String typeDesc;
	private String takeDate;
	private String returnDate;
	private String submitDate;
	/**
	 * Price is kept as text, so sums need parsing first.
	 */
	private String totalPrice;
	private String orderStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getTakeDate() {
		return takeDate;
	}

	public void setTakeDate(String takeDate) {
		this.takeDate = takeDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * 按下单时间从早到晚排序（时间文本格式固定，按文本比较即按时间先后）
	 */
	@Override
	public int compareTo(CarOderVo another) {
		// Compares the submitDate strings character by character: a negative result puts this
		// order first, and zero means equal texts. The ordering is chronological only when both
		// texts share one fixed format.
		return submitDate.compareTo(another.getSubmitDate());
	}

}
