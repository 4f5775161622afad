/*
 * Holds one page of the order list: the orders, the total page count, allMileage and percentage
 * strings, and an isReturn flag. toString shows only orderList and totalPage.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class FlightsOrderSituationInfoVo extends RootVo implements Serializable{

	private static final long serialVersionUID = -469387198547435584L;
	/**
	 * The elements implement Comparable by submitTime, so sorting this list puts the orders in
	 * ascending submit-time order.
	 */
	private List<FlightsOrderSituationInfoModel> orderList;
	private int totalPage;
	private String allMileage;
	private String percentage;
	private boolean isReturn;

	public String getAllMileage() {
		return allMileage;
	}
	public void setAllMileage(String allMileage) {
		this.allMileage = allMileage;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public boolean isReturn() {
		return isReturn;
	}
	/**
	 * setReturn matches the isReturn() getter as the boolean property return.
	 */
	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public List<FlightsOrderSituationInfoModel> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<FlightsOrderSituationInfoModel> orderList) {
		this.orderList = orderList;
	}
	@Override
	public String toString() {
		return "FlightsOrderSituationInfoVo [orderList=" + orderList
				+ ", totalPage=" + totalPage + "]";
	}
	
}
