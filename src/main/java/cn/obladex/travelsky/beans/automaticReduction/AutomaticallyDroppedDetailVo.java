/*
 * Carries one flight's details next to a recommended alternative: the original fare and discount,
 * the recommended fare, discount and cabins, a saving amount, and a list of recommended flight
 * entries. Every member only stores or returns a field, so no value here is derived from another.
 * savingPrice is therefore never worked out from ticketPrice minus pushPrice, and callers must set
 * it themselves. All fields are non-transient, so Java serialization writes each of them,
 * including whatever list pushDetail holds.
 */
package cn.obladex.travelsky.beans.automaticReduction;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class AutomaticallyDroppedDetailVo extends RootVo implements Serializable {
	/**
	 * Fixed so serialized instances stay readable. Changing it makes streams written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -361645974907676203L;
	private String	airline;
	private String  planeType;
	private String  cabin;
	private String  cabinCode;//订座舱位
	private String  startTime;
	private String  endTime;
	private String  startAirport;
	private String  startTerminal;
	private String  endAirport;
	private String  endTerminal;
	/**
	 * ticketPrice and pushPrice are whole-number ints. An unset price reads 0, which looks the
	 * same as a real zero fare.
	 */
	private int  ticketPrice;//原票价
	private String  discount;//原票价折扣
	private int  pushPrice;//推荐票价
	private String  pushDiscount;//推荐票价折扣
	/**
	 * Held as text rather than a number, so any paging arithmetic needs the caller to parse it
	 * first.
	 */
	private String  totalPage;//总页数
	private String pushCabin;//推荐舱位
	private String pushCabinCode;//推荐订座舱位
	/**
	 * Text, unlike the int prices it sits beside. For example, fares of 800 and 650 give no saving
	 * of 150 here unless a caller stores that string.
	 */
	private String savingPrice;//优惠金额
	/**
	 * Exposed through isType and setType. It is false until set.
	 */
	private boolean type;
	private List<AutomaticallyDroppedPushDetailVo> pushDetail;//推荐航班明细信息
	

	public String getAirline() {
		return airline;
	}
	
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public String getCabinCode() {
		return cabinCode;
	}
	public void setCabinCode(String cabinCode) {
		this.cabinCode = cabinCode;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStartAirport() {
		return startAirport;
	}
	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}
	public String getEndAirport() {
		return endAirport;
	}
	public void setEndAirport(String endAirport) {
		this.endAirport = endAirport;
	}
	public int getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public int getPushPrice() {
		return pushPrice;
	}
	public void setPushPrice(int pushPrice) {
		this.pushPrice = pushPrice;
	}
	public String getPushDiscount() {
		return pushDiscount;
	}
	public void setPushDiscount(String pushDiscount) {
		this.pushDiscount = pushDiscount;
	}
	public List<AutomaticallyDroppedPushDetailVo> getPushDetail() {
		return pushDetail;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getPushDetail.
	 */
	public void setPushDetail(List<AutomaticallyDroppedPushDetailVo> pushDetail) {
		this.pushDetail = pushDetail;
	}
	public String getStartTerminal() {
		return startTerminal;
	}
	public void setStartTerminal(String startTerminal) {
		this.startTerminal = startTerminal;
	}
	public String getEndTerminal() {
		return endTerminal;
	}
	public void setEndTerminal(String endTerminal) {
		this.endTerminal = endTerminal;
	}

	public String getPushCabin() {
		return pushCabin;
	}
	public void setPushCabin(String pushCabin) {
		this.pushCabin = pushCabin;
	}

	public String getPushCabinCode() {
		return pushCabinCode;
	}
	public void setPushCabinCode(String pushCabinCode) {
		this.pushCabinCode = pushCabinCode;
	}
	public String getPlaneType() {
		return planeType;
	}
	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}
	
	public boolean isType() {
		return type;
	}
	public void setType(boolean type) {
		this.type = type;
	}
	
	
	public String getSavingPrice() {
		return savingPrice;
	}
	public void setSavingPrice(String savingPrice) {
		this.savingPrice = savingPrice;
	}
	/**
	 * Prints nested pushDetail entries through their own toString. totalPage, type and savingPrice
	 * are not included.
	 */
	@Override
	public String toString() {
		return "AutomaticallyDroppedDetailVo [airline=" + airline
				+ ", planeType=" + planeType + ", cabin=" + cabin
				+ ", cabinCode=" + cabinCode + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", startAirport=" + startAirport
				+ ", startTerminal=" + startTerminal + ", endAirport="
				+ endAirport + ", endTerminal=" + endTerminal + ", ticketPrice="
				+ ticketPrice + ", discount=" + discount + ", pushPrice="
				+ pushPrice + ", pushDiscount=" + pushDiscount + ", pushCabin="
				+ pushCabin + ", pushCabinCode=" + pushCabinCode
				+ ", pushDetail=" + pushDetail + "]";
	}
	
	
	
}
