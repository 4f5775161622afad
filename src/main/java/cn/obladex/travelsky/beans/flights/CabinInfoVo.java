/*
 * Holds one cabin's fare and rule data as plain properties, with no checks or conversion on set or
 * get. Cabins are ordered by chaPrice through compareTo, so sorting a list of them puts the lowest
 * chaPrice first. Several number-like values, such as ticketCount, discount and returnLcdFeeRatio,
 * are kept as strings, while prices and fees are ints.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

public class CabinInfoVo implements Serializable,Comparable<CabinInfoVo>{

	private static final long serialVersionUID = -6054931057131508856L;

	/**
	 * 7天真实价格
	 */
	private int chaPrice;
	
	/**
	 * 舱位是 协议（1）还是公布（2）
	 */
	private String source;
	
	/**
	 * 舱位代码
	 */
	private String cabinCode;
	
	/**
	 * 基准舱位 折扣基准舱位代码
	 */
	private String baseCabin;
	
	/**
	 * 舱位类型（头等舱[1]，商务舱[2]，经济舱[3]）
	 */
	private int cabinType;
	
	/**
	 *  舱位类型名称
	 */
	private String cabinTypeName;
	
	/**
	 * 舱位消费价格(儿童的值)
	 */
	private int ticketPrice;
	
	/**
	 * 舱位座位数
	 */
	private String ticketCount;
	
	/**
	 * 舱位折扣
	 */
	private String discount;

	/**
	 * 退改签费用:0：不允许退改签 1：无费用退改签 >1：退改签费用
	 */
	private int returnLcdFee;
	
	/**
	 * 特殊机票标示
	 */
	private String specialFlightNum;
	
	/**
	 * 退改签说明（改动后）
	 */
	private String rule;
	
	/**
	 * 退改签说明是否展示
	 */
	private boolean isShowRule;
	
	/**
	 * 行动取消费
	 */
	private int dropFee;
	
	/**
	 * 退改签比例
	 */
	private String returnLcdFeeRatio;
	
	
	
	public int getChaPrice() {
		return chaPrice;
	}

	public void setChaPrice(int chaPrice) {
		this.chaPrice = chaPrice;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCabinCode() {
		return cabinCode;
	}

	public void setCabinCode(String cabinCode) {
		this.cabinCode = cabinCode;
	}

	public String getBaseCabin() {
		return baseCabin;
	}

	public void setBaseCabin(String baseCabin) {
		this.baseCabin = baseCabin;
	}

	public int getCabinType() {
		return cabinType;
	}

	public void setCabinType(int cabinType) {
		this.cabinType = cabinType;
	}

	public String getCabinTypeName() {
		return cabinTypeName;
	}

	public void setCabinTypeName(String cabinTypeName) {
		this.cabinTypeName = cabinTypeName;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSpecialFlightNum() {
		return specialFlightNum;
	}

	public void setSpecialFlightNum(String specialFlightNum) {
		this.specialFlightNum = specialFlightNum;
	}

	public int getReturnLcdFee() {
		return returnLcdFee;
	}

	public void setReturnLcdFee(int returnLcdFee) {
		this.returnLcdFee = returnLcdFee;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * The accessor names drop the "is" prefix, so JavaBeans tools see this property as showRule,
	 * not isShowRule.
	 */
	public boolean isShowRule() {
		return isShowRule;
	}

	public void setShowRule(boolean isShowRule) {
		this.isShowRule = isShowRule;
	}

	public int getDropFee() {
		return dropFee;
	}

	public void setDropFee(int dropFee) {
		this.dropFee = dropFee;
	}

	public String getReturnLcdFeeRatio() {
		return returnLcdFeeRatio;
	}

	public void setReturnLcdFeeRatio(String returnLcdFeeRatio) {
		this.returnLcdFeeRatio = returnLcdFeeRatio;
	}

	/**
	 * chaPrice and source are left out of this text, so logged cabins do not show the value they
	 * are sorted by.
	 */
	@Override
	public String toString() {
		return "CabinInfoVo [cabinCode=" + cabinCode + ", baseCabin="
				+ baseCabin + ", cabinType=" + cabinType + ", cabinTypeName="
				+ cabinTypeName + ", ticketPrice=" + ticketPrice
				+ ", ticketCount=" + ticketCount + ", discount=" + discount
				+ ", returnLcdFee=" + returnLcdFee + ", specialFlightNum="
				+ specialFlightNum + ", rule=" + rule + ", isShowRule="
				+ isShowRule + ", dropFee=" + dropFee + ", returnLcdFeeRatio="
				+ returnLcdFeeRatio + "]";
	}

	/**
	 * Orders cabins by chaPrice alone and ignores every other field.
	 */
	@Override
	public int compareTo(CabinInfoVo another) {
		// Returns the plain difference of the two prices. For example, 120 against 300 gives -180,
		// so the 120 cabin sorts first. Equal prices give 0, and a stable sort such as
		// Collections.sort then keeps their original order.
		return  this.getChaPrice()-another.getChaPrice();  
	}

	
}
