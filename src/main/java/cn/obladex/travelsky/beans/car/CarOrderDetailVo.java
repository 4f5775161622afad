/*
 * Holds one car rental order for display: its number, status and type, pickup and return shops,
 * opening hours, car model, service, rental period, pre-authorization, rent, insurance and other
 * fees, the renter's name, identity number and mobile number, and the submit time. Every field is
 * a String, including the money amounts. Nothing is parsed, checked or computed; each getter
 * returns exactly what its setter stored, or null if it was never set.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

public class CarOrderDetailVo extends RootVo implements Serializable {
	
	private static final long serialVersionUID = 3901512147499112634L;
	
	private String orderNumber;//订单号
	
	private String orderStatus;//订单状态
	
	private String orderType;//订单类型
	
	private String takeShop;//提车门店
	
	private String returnShop;//还车门店
	
	private String bussinessTime;//营业时间
	
	private String typeName;//车型名称
	
	private String typeDesc;//车型描述
	
	private String service;//服务
	
	private String fromDate;//开始时间
	
	private String toDate;//结束时间
	
	/**
	 * A String here, whereas CarModelVo keeps preAuthorization as an int. Moving values between
	 * the two needs conversion.
	 */
	private String preAuthorization;//预授权金额
	
	/**
	 * rent and insuranceAmount are text. No total is built from them here.
	 */
	private String rent;//租车费用
	
	private String insuranceAmount;//保险费用
	
	/**
	 * Kept separately from service. Neither is filled in from the other.
	 */
	private String selectedService;
	
	/**
	 * totalCarRentMoney and lcdFee share their names with fields of SubmitOrderCarVo. Nothing here
	 * links their values.
	 */
	private String totalCarRentMoney;
	
	private String lcdFee;
	
	private String serviceFee;
	
	/**
	 * name, identityNumber and mobileNumber are stored as given, with no format check.
	 */
	private String name;
	
	private String identityNumber;
	
	private String mobileNumber;
	
	/**
	 * Submit time as text. Any date ordering has to parse it first.
	 */
	private String submitDate;//下单时间
	

	
	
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

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getTakeShop() {
		return takeShop;
	}

	public void setTakeShop(String takeShop) {
		this.takeShop = takeShop;
	}

	public String getReturnShop() {
		return returnShop;
	}

	public void setReturnShop(String returnShop) {
		this.returnShop = returnShop;
	}

	public String getBussinessTime() {
		return bussinessTime;
	}

	public void setBussinessTime(String bussinessTime) {
		this.bussinessTime = bussinessTime;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPreAuthorization() {
		return preAuthorization;
	}

	public void setPreAuthorization(String preAuthorization) {
		this.preAuthorization = preAuthorization;
	}

	public String getRent() {
		return rent;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public String getSelectedService() {
		return selectedService;
	}

	public void setSelectedService(String selectedService) {
		this.selectedService = selectedService;
	}

	public String getTotalCarRentMoney() {
		return totalCarRentMoney;
	}

	public void setTotalCarRentMoney(String totalCarRentMoney) {
		this.totalCarRentMoney = totalCarRentMoney;
	}

	public String getLcdFee() {
		return lcdFee;
	}

	public void setLcdFee(String lcdFee) {
		this.lcdFee = lcdFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}
	
	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * Ends at serviceFee, so fromDate, toDate, name, identityNumber, mobileNumber and submitDate
	 * do not appear in the printed text.
	 */
	@Override
	public String toString() {
		return "CarOrderDetailVo [orderNumber=" + orderNumber
				+ ", orderStatus=" + orderStatus + ", orderType=" + orderType
				+ ", takeShop=" + takeShop + ", returnShop=" + returnShop
				+ ", bussinessTime=" + bussinessTime + ", typeName=" + typeName
				+ ", typeDesc=" + typeDesc + ", service=" + service
				+ ", preAuthorization=" + preAuthorization + ", rent=" + rent
				+ ", insuranceAmount=" + insuranceAmount + ", selectedService="
				+ selectedService + ", totalCarRentMoney=" + totalCarRentMoney
				+ ", lcdFee=" + lcdFee + ", serviceFee=" + serviceFee + "]";
	}
	
}
