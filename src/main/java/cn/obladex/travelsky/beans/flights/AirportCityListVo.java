package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: AirportCityListVo 
 * @Description: TODO(机场城市列表) 
 *
 */
public class AirportCityListVo implements Serializable{

	/**
	 * Serialization version; changing it stops earlier serialized copies of this class from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 常旅客城市集合
	 */
	private List<String> flagCity;
	/**
	 * 全部城市
	 */
	private List<String> cityAll;
	/**
	 * 主要城市值和标签
	 */
	private Map<String, String> baseCity;
	/**
	 * 所有城市的首拼对应城市的中英文
	 */
	private Map<String, String> map;
	/**
	 * @return the flagCity
	 */
	public List<String> getFlagCity() {
		return flagCity;
	}
	/**
	 * @param flagCity the flagCity to set
	 */
	public void setFlagCity(List<String> flagCity) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show through
		// this object.
		this.flagCity = flagCity;
	}
	/**
	 * @return the cityAll
	 */
	public List<String> getCityAll() {
		return cityAll;
	}
	/**
	 * @param cityAll the cityAll to set
	 */
	public void setCityAll(List<String> cityAll) {
		this.cityAll = cityAll;
	}
	/**
	 * @return the baseCity
	 */
	public Map<String, String> getBaseCity() {
		return baseCity;
	}
	/**
	 * @param baseCity the baseCity to set
	 */
	public void setBaseCity(Map<String, String> baseCity) {
		this.baseCity = baseCity;
	}
	/**
	 * @return the map
	 */
	public Map<String, String> getMap() {
		// Each key holds one value, so putting a repeated key keeps only the last value.
		return map;
	}
	/**
	 * @param map the map to set
	 */
	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	
}
