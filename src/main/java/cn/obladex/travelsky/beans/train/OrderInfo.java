/*
 * Holds a train ticket order as a RootVo subclass. It carries identifiers and status, the train
 * number, station names, dates, a total and an arrival-day value, plus nested passenger, mailing
 * and contact objects. All values go in through plain setters and come back unchanged. The nested
 * list and objects are returned by reference, so a caller editing them changes this order too.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票订单（订单详情接口把这些字段和状态码一起直接返回，见TrainOrderDetailVo）
 */
public class OrderInfo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	/**
	 * orderId and orderNumber are two distinct string fields that nothing here keeps in sync, so
	 * each must be filled from its own source value.
	 */
	private String orderNumber;
	/**
	 * orderStatus is a string rather than an int code, so comparing it needs equals; == compares
	 * references and can fail even for equal text.
	 */
	private String orderStatus;
	private String trainNumber;
	private String fromStationName;
	private String toStationName;
	/**
	 * trainDate, startDate and endDate are three separate strings with no parsing or ordering
	 * check between them.
	 */
	private String trainDate;
	private String startDate;
	private String endDate;
	private String orderTotal;
	/**
	 * arriveDays is a string, so using it as a number requires parsing and handling null.
	 */
	private String arriveDays;
	/**
	 * The passenger list stays null until setOrderPassengerList is called, so iterating
	 * getOrderPassengerList() on a fresh object throws NullPointerException.
	 */
	private List<TrainOrderPassengerInfoVo> orderPassengerList;
	/**
	 * mailingTicketInfo and linkmanTicketInfo are independent references, and each stays null
	 * until its setter is called.
	 */
	private TrainMallingInfoVo mailingTicketInfo;
	private TrainLinkManInfoVo linkmanTicketInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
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

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getArriveDays() {
		return arriveDays;
	}

	public void setArriveDays(String arriveDays) {
		this.arriveDays = arriveDays;
	}

	public List<TrainOrderPassengerInfoVo> getOrderPassengerList() {
		return orderPassengerList;
	}

	public void setOrderPassengerList(List<TrainOrderPassengerInfoVo> orderPassengerList) {
		this.orderPassengerList = orderPassengerList;
	}

	public TrainMallingInfoVo getMailingTicketInfo() {
		return mailingTicketInfo;
	}

	public void setMailingTicketInfo(TrainMallingInfoVo mailingTicketInfo) {
		this.mailingTicketInfo = mailingTicketInfo;
	}

	public TrainLinkManInfoVo getLinkmanTicketInfo() {
		return linkmanTicketInfo;
	}

	public void setLinkmanTicketInfo(TrainLinkManInfoVo linkmanTicketInfo) {
		this.linkmanTicketInfo = linkmanTicketInfo;
	}

}
