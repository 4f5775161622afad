/*
 * Serializable bean for one history entry of a flight dynamic query: a flight number, start and
 * arrival points with their codes, a FLAG value and a query time in milliseconds. Each field is
 * read and written through a plain getter and setter with no checks, so any field may be null.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**
 * 航司查询历史纪录功能 历史记录使用此model
 */
public class DynamicFlightNoHistoryVo implements Serializable{
	/**
	 * Fixed serialization id; changing it stops instances serialized under the current id from
	 * being read back.
	 */
	private static final long serialVersionUID = 7243117062519571047L;
	private String FLAG;//标识
	private String arriveCode;
	private String startingCode;
	public String getFLAG() {
		return FLAG;
	}
	/**
	 * The parameter is named fLAG, so the bare assignment targets the FLAG field without needing
	 * this.
	 */
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}
	public String getArriveCode() {
		return arriveCode;
	}
	public void setArriveCode(String arriveCode) {
		this.arriveCode = arriveCode;
	}
	public String getStartingCode() {
		return startingCode;
	}
	public void setStartingCode(String startingCode) {
		this.startingCode = startingCode;
	}
	//航班号
	private String flightNo;
	//始发地
	private String startingPoint;
	//目的地
	private String arrivePoint;
	//查询期去时间（毫秒）
	private Long date;
	
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getStartingPoint() {
		return startingPoint;
	}
	public void setStartingPoint(String startingPoint) {
		this.startingPoint = startingPoint;
	}
	public String getArrivePoint() {
		return arrivePoint;
	}
	public void setArrivePoint(String arrivePoint) {
		this.arrivePoint = arrivePoint;
	}
	public Long getDate() {
		return date;
	}
	public void setDate(Long date) {
		this.date = date;
	}
	@Override
	public String toString() {
		// Only flightNo, startingPoint, arrivePoint and date are printed; FLAG, arriveCode and
		// startingCode are left out.
		return "DynamicFlightNoHistoryVo [flightNo=" + flightNo
				+ ", startingPoint=" + startingPoint + ", arrivePoint="
				+ arrivePoint + ", date=" + date + "]";
	}
	
}
