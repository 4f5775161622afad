/*
 * Serializable bean for one flight's dynamic status. It holds airport names and codes, terminals,
 * a status code, the carrier, a query date and key, and nested takeoff and arrival time objects.
 * FlightDynamicByFlightNoVo carries these beans in its info list. Setters store values unchecked,
 * and unset fields stay null.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import java.io.Serializable;

/**查询动态返回的List动态list*/
public class DynamicFlightVo implements Serializable {
	/**
	 * Fixed serialization id; changing it stops instances serialized under the current id from
	 * being read back.
	 */
	private static final long serialVersionUID = -6876815493244340829L;
	//出发机场名称
	private String departure;
	//到达机场名称
	private String arrival;
	//航班状态
	private String statusCode;
	//始发机场
	private String startAirport;
	//始发航站楼
	private String startTerminal;
	//终点机场
	private String endAirport;
	//终点航站楼
	private String endTerminal;
	//出发机场三字码
	private String departureCode;
	//到达机场三字码
	private String arrivalCode;
	//飞机动态起飞时间信息
	private DynamicFlightTimeVo takeOffTime;
	//飞机动态降落时间信息
	private DynamicFlightTimeVo reachTime;
	//查询期去时间（毫秒）
	private String date;
	//查询航班时的主键
	private String attentionId;
	//承运航司
	private String flightCompang;
	
	/**
	 * This is the bean's own copy of the query key, separate from the attentionId field that
	 * FlightDynamicByFlightNoVo holds.
	 */
	public String getAttentionId() {
		return attentionId;
	}
	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}
	public String getFlightCompang() {
		return flightCompang;
	}
	public void setFlightCompang(String flightCompang) {
		this.flightCompang = flightCompang;
	}
	public String getDepartureCode() {
		return departureCode;
	}
	public void setDepartureCode(String departureCode) {
		this.departureCode = departureCode;
	}
	public String getArrivalCode() {
		return arrivalCode;
	}
	public void setArrivalCode(String arrivalCode) {
		this.arrivalCode = arrivalCode;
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
	/**
	 * getStatus and getStatusCode both read the same statusCode field, so either name returns the
	 * same value.
	 */
	public String getStatus() {
		return statusCode;
	}
	/**
	 * setStatus also writes statusCode, so a later call to setStatusCode overwrites what it
	 * stored, and the reverse holds too.
	 */
	public void setStatus(String status) {
		this.statusCode = status;
	} 
	/**
	 * The query date is kept as a String here, whereas the history bean stores it as a Long; no
	 * parsing or formatting happens in this class.
	 */
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * The nested object is returned by reference, so changes made through it show up in this bean
	 * and in its toString.
	 */
	public DynamicFlightTimeVo getTakeOffTime() {
		return takeOffTime;
	}
	public void setTakeOffTime(DynamicFlightTimeVo takeOffTime) {
		this.takeOffTime = takeOffTime;
	}
	public DynamicFlightTimeVo getReachTime() {
		return reachTime;
	}
	public void setReachTime(DynamicFlightTimeVo reachTime) {
		this.reachTime = reachTime;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getStartAirport() {
		return startAirport;
	}
	public void setStartAirport(String startAirport) {
		this.startAirport = startAirport;
	}
	public String getStartTerminal() {
		return startTerminal;
	}
	public void setStartTerminal(String startTerminal) {
		this.startTerminal = startTerminal;
	}
	public String getEndAirport() {
		return endAirport;
	}
	public void setEndAirport(String endAirport) {
		this.endAirport = endAirport;
	}
	public String getEndTerminal() {
		return endTerminal;
	}
	public void setEndTerminal(String endTerminal) {
		this.endTerminal = endTerminal;
	}
	@Override
	public String toString() {
		// Every field is printed, and each nested time object prints through its own toString.
		return "DynamicFlightVo [departure=" + departure + ", arrival="
				+ arrival + ", statusCode=" + statusCode + ", startAirport="
				+ startAirport + ", startTerminal=" + startTerminal
				+ ", endAirport=" + endAirport + ", endTerminal=" + endTerminal
				+ ", departureCode=" + departureCode + ", arrivalCode="
				+ arrivalCode + ", date=" + date + ", takeOffTime="
				+ takeOffTime + ", reachTime=" + reachTime + ", attentionId="
				+ attentionId + ", flightCompang=" + flightCompang + "]";
	}
	
}
