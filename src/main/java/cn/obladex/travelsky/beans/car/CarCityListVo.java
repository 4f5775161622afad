/*
 * Wraps a list of AirportCityModel entries on top of whatever RootVo carries. The setter keeps the
 * caller's list, not a copy.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.AirportCityModel;

import java.io.Serializable;
import java.util.List;

public class CarCityListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -7400795737541470797L;
	
	private List<AirportCityModel> rentCity;

	public List<AirportCityModel> getRentCity() {
		return rentCity;
	}

	public void setRentCity(List<AirportCityModel> rentCity) {
		this.rentCity = rentCity;
	}

	

}
