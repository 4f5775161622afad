package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * Taxes are ints split by adult and child, and each stays 0 until set, so 0 cannot tell an unset
 * fee from a zero one.
 */
public class FlightDetailInfoVo extends RootVo implements Serializable{

	private static final long serialVersionUID = 4379739691462104672L;
	
	/**
	 * 成人机建费
	 */
	private int airportTaxForAdult;
	
	/**
	 * 儿孩机建费
	 */
	private int airportTaxForChild;
	
	/**
	 * 成人燃油费
	 */
	private int fuelTaxForAdult;
	
	/**
	 * 儿童燃油费
	 */
	private int fuelTaxForChild;
	
	/**
	 * 经停城市信息
	 */
	private List<StopCityVo> stopCityInfo;
	
	/**
	 * 出发天气
	 */
	private String departureWeather;
	
	
	/**
	 * 到达天气
	 */
	private String  arrivalWeather;

	/**
	 * @return the airportTaxForAdult
	 */
	public int getAirportTaxForAdult() {
		return airportTaxForAdult;
	}

	/**
	 * @param airportTaxForAdult the airportTaxForAdult to set
	 */
	public void setAirportTaxForAdult(int airportTaxForAdult) {
		this.airportTaxForAdult = airportTaxForAdult;
	}

	/**
	 * @return the airportTaxForChild
	 */
	public int getAirportTaxForChild() {
		return airportTaxForChild;
	}

	/**
	 * @param airportTaxForChild the airportTaxForChild to set
	 */
	public void setAirportTaxForChild(int airportTaxForChild) {
		this.airportTaxForChild = airportTaxForChild;
	}

	/**
	 * @return the fuelTaxForAdult
	 */
	public int getFuelTaxForAdult() {
		return fuelTaxForAdult;
	}

	/**
	 * @param fuelTaxForAdult the fuelTaxForAdult to set
	 */
	public void setFuelTaxForAdult(int fuelTaxForAdult) {
		this.fuelTaxForAdult = fuelTaxForAdult;
	}

	/**
	 * @return the fuelTaxForChild
	 */
	public int getFuelTaxForChild() {
		return fuelTaxForChild;
	}

	/**
	 * @param fuelTaxForChild the fuelTaxForChild to set
	 */
	public void setFuelTaxForChild(int fuelTaxForChild) {
		this.fuelTaxForChild = fuelTaxForChild;
	}

	/**
	 * @return the stopCityInfo
	 */
	public List<StopCityVo> getStopCityInfo() {
		return stopCityInfo;
	}

	/**
	 * @param stopCityInfo the stopCityInfo to set
	 */
	public void setStopCityInfo(List<StopCityVo> stopCityInfo) {
		// Stores the caller's list, not a copy; null stays null, which is distinct from an empty
		// list.
		this.stopCityInfo = stopCityInfo;
	}

	public String getDepartureWeather() {
		return departureWeather;
	}

	/**
	 * Weather is a plain String; nothing here checks its format.
	 */
	public void setDepartureWeather(String departureWeather) {
		this.departureWeather = departureWeather;
	}

	public String getArrivalWeather() {
		return arrivalWeather;
	}

	public void setArrivalWeather(String arrivalWeather) {
		this.arrivalWeather = arrivalWeather;
	}

	@Override
	public String toString() {
		// stopCityInfo prints through each StopCityVo's own toString, and a null list prints as
		// "null".
		return "FlightDetailInfoVo [airportTaxForAdult=" + airportTaxForAdult
				+ ", airportTaxForChild=" + airportTaxForChild
				+ ", fuelTaxForAdult=" + fuelTaxForAdult + ", fuelTaxForChild="
				+ fuelTaxForChild + ", stopCityInfo=" + stopCityInfo
				+ ", departureWeather=" + departureWeather
				+ ", arrivalWeather=" + arrivalWeather + "]";
	}
	
	
	
}
