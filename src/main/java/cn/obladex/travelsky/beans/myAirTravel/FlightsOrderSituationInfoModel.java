/*
 * Holds one order row in an order list. Fields are stored as received, plus two derived values:
 * setDate parses date with TimeUtil.sdf1 into submitTime, and setTotalPrice parses totalPrice into
 * totalPriceInt. setState adds to the static ItktApplication.UNPAID_ORDERS counter shared by all
 * instances. compareTo sorts by submitTime, so setDate must run before sorting, or submitTime
 * stays at its default 0 unless setSubmitTime is called.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.TimeUtil;

import java.io.Serializable;

public class FlightsOrderSituationInfoModel implements Serializable , Comparable<FlightsOrderSituationInfoModel>{

	private static final long serialVersionUID = 8485694157176341599L;
	private String orderId;//订单ID
	private String date;//下单日期
	private String totalPrice;//总金额
	private String flightNo;//航班号
	private String departureDate;//起飞日期
	private String departure;
	private String arrival;
	private String departureProvinceName;
	private String arrivalProvinceName;
	private String mileage;
	private int flightType;
	private int state;
	private long submitTime;
	private int totalPriceInt;
	
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getDepartureProvinceName() {
		return departureProvinceName;
	}
	public void setDepartureProvinceName(String departureProvinceName) {
		this.departureProvinceName = departureProvinceName;
	}
	public String getArrivalProvinceName() {
		return arrivalProvinceName;
	}
	public void setArrivalProvinceName(String arrivalProvinceName) {
		this.arrivalProvinceName = arrivalProvinceName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
		// submitTime is recomputed from this same date string, so the two always match after this
		// call.
		setSubmitTime(TimeUtil.parseStringToLong(TimeUtil.sdf1,date));
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
		// totalPrice is assigned before parsing, so input like "12.50" or null throws
		// NumberFormatException but still leaves totalPrice changed and totalPriceInt at its old
		// value.
		setTotalPriceInt(Integer.parseInt(totalPrice));
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDepartureDate() {
		return departureDate;
	}
	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}
	public String getDeparture() {
		return departure;
	}
	public void setDeparture(String departure) {
		this.departure = departure;
	}
	public String getArrival() {
		return arrival;
	}
	public void setArrival(String arrival) {
		this.arrival = arrival;
	}
	public int getFlightType() {
		return flightType;
	}
	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
		// The counter is incremented on every call with 0, so calling setState(0) twice on one
		// object counts it twice. Nothing in this class decrements it.
		if(state == 0){
			ItktApplication.UNPAID_ORDERS++;
		}
	}
	public long getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(long submitTime) {
		// The argument is not used; submitTime is always parsed again from the current date field
		// with sdf1.
		this.submitTime = TimeUtil.parseStringToLong(TimeUtil.sdf1,date);
	}
	public int getTotalPriceInt() {
		return totalPriceInt;
	}
	public void setTotalPriceInt(int totalPriceInt) {
		this.totalPriceInt = totalPriceInt;
	}
	@Override
	public String toString() {
		return "FlightsOrderInfo [orderId=" + orderId + ", date=" + date
				+ ", totalPrice=" + totalPrice + ", flightNo=" + flightNo
				+ ", departureDate=" + departureDate + ", departure="
				+ departure + ", arrival=" + arrival + ", flightType="
				+ flightType + ", state=" + state + "]";
	}
	@Override
	public int compareTo(FlightsOrderSituationInfoModel another) {
		// Times of 1000 and 2500 give -1500, which returns -1, so the earlier submit time sorts
		// first. Mapping the sign avoids casting a long difference to int, which could flip the
		// sign for large gaps.
		long val = getSubmitTime() - another.getSubmitTime();   //按下单时间排序
		return val > 0 ? 1 : (val == 0 ? 0:-1); 
	}
	
}
