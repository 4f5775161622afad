/*
 * Adds nothing to AirportCityModel except its own serialVersionUID.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

public class CityVo extends AirportCityModel implements Serializable{

	private static final long serialVersionUID = -824728500447713500L;

}
