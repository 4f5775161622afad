/*
 * Wraps the hotel city list as RootVo data, using the flights package's AirportCityModel as the
 * element type; the list stays null until its setter runs.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.AirportCityModel;

import java.io.Serializable;
import java.util.List;

public class HotelCityListVo extends RootVo implements Serializable {
	private static final long serialVersionUID = 2604777095969436261L;
	private List<AirportCityModel> hotelCity;

	public List<AirportCityModel> getHotelCity() {
		return hotelCity;
	}

	public void setHotelCity(List<AirportCityModel> hotelCity) {
		this.hotelCity = hotelCity;
	}
	
}
