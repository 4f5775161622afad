/*
 * Response bean on RootVo describing a flight result. It holds the departure and arrival city, a
 * direct-or-transfer flag, the transit cities, and FlightInfoVo lists for the one-way or outbound
 * leg and for the return leg. The code does not link these fields, so each one is set and read on
 * its own.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class FlightTicketVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -7218879360065734838L;

	//出发地
	private String departureCity;
	
	//目的地
	private String arrivalCity;
	/**
	 * 是否直达:true 直达 ；false 转机
	 */
	private Boolean isDirect;

	/**
	 * 中转城市
	 */
	private List<TransitCityVo> transitCity;

	/**
	 * 单程或去程详细信息
	 */
	private List<FlightInfoVo> firstFlightInfo;

	/**
	 * 回程详细信息
	 */
	private List<FlightInfoVo> secondFlightInfo;

	/**
	 * @return the departureCity
	 */
	public String getDepartureCity() {
		return departureCity;
	}

	/**
	 * @param departureCity the departureCity to set
	 */
	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	/**
	 * @return the arrivalCity
	 */
	public String getArrivalCity() {
		return arrivalCity;
	}

	/**
	 * @param arrivalCity the arrivalCity to set
	 */
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	/**
	 * isDirect is a Boolean object, so it can be null as well as true or false. Unboxing it into a
	 * boolean without a null check throws NullPointerException.
	 */
	public Boolean getIsDirect() {
		return isDirect;
	}

	public void setIsDirect(Boolean isDirect) {
		this.isDirect = isDirect;
	}

	public List<TransitCityVo> getTransitCity() {
		return transitCity;
	}

	public void setTransitCity(List<TransitCityVo> transitCity) {
		this.transitCity = transitCity;
	}

	public List<FlightInfoVo> getFirstFlightInfo() {
		return firstFlightInfo;
	}

	public void setFirstFlightInfo(List<FlightInfoVo> firstFlightInfo) {
		this.firstFlightInfo = firstFlightInfo;
	}

	/**
	 * The return-leg list is kept apart from firstFlightInfo and stays null unless
	 * setSecondFlightInfo is called.
	 */
	public List<FlightInfoVo> getSecondFlightInfo() {
		return secondFlightInfo;
	}

	public void setSecondFlightInfo(List<FlightInfoVo> secondFlightInfo) {
		this.secondFlightInfo = secondFlightInfo;
	}

	/**
	 * The lists are printed through List.toString, so each entry appears as its own element's
	 * toString output.
	 */
	@Override
	public String toString() {
		return "FlightTicketVo [isDirect=" + isDirect + ", transitCity="
				+ transitCity + ", firstFlightInfo=" + firstFlightInfo
				+ ", secondFlightInfo=" + secondFlightInfo + ", departureCity="
				+ departureCity + ", arrivalCity=" + arrivalCity + "]";
	}

}
