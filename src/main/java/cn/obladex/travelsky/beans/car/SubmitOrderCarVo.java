/*
 * Holds the fee breakdown for a car order: rent total, overall total, insurance, service, other
 * fees, and the lcd fee with its rate and value. Every amount is a String, and nothing here adds
 * the parts into totalCarFee or derives lcdFee from lcdRate and lcdValue. Callers must fill in
 * each value themselves.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

public class SubmitOrderCarVo extends RootVo implements Serializable {
	
	private static final long serialVersionUID = 522870046895793967L;

	private String totalCarRentMoney;
	
	/**
	 * Stored as given. It is not checked against the sum of insuranceFee, serviceFee, otherFee and
	 * totalCarRentMoney.
	 */
	private String totalCarFee;//总费用
	
	private String insuranceFee;//保险费
	
	private String serviceFee;//服务费
	
	private String otherFee;//其他费用
	
	private String lcdFee;
	
	/**
	 * lcdRate and lcdValue are plain text, and no calculation ties them to lcdFee.
	 */
	private String lcdRate;
	
	private String lcdValue;
	
	public String getTotalCarRentMoney() {
		return totalCarRentMoney;
	}

	public void setTotalCarRentMoney(String totalCarRentMoney) {
		this.totalCarRentMoney = totalCarRentMoney;
	}

	public String getTotalCarFee() {
		return totalCarFee;
	}

	public void setTotalCarFee(String totalCarFee) {
		this.totalCarFee = totalCarFee;
	}

	public String getInsuranceFee() {
		return insuranceFee;
	}

	public void setInsuranceFee(String insuranceFee) {
		this.insuranceFee = insuranceFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	public String getLcdFee() {
		return lcdFee;
	}

	public void setLcdFee(String lcdFee) {
		this.lcdFee = lcdFee;
	}

	public String getLcdRate() {
		return lcdRate;
	}

	public void setLcdRate(String lcdRate) {
		this.lcdRate = lcdRate;
	}

	public String getLcdValue() {
		return lcdValue;
	}

	public void setLcdValue(String lcdValue) {
		this.lcdValue = lcdValue;
	}

	/**
	 * Prints the fees up to lcdFee. lcdRate and lcdValue are not included.
	 */
	@Override
	public String toString() {
		return "SubmitOrderCarVo [totalCarRentMoney=" + totalCarRentMoney
				+ ", totalCarFee=" + totalCarFee + ", insuranceFee="
				+ insuranceFee + ", serviceFee=" + serviceFee + ", otherFee="
				+ otherFee + ", lcdFee=" + lcdFee + "]";
	}

	
}
