package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.hotel.BaseCityVo;

import java.io.Serializable;

/**
 * 
 * @ClassName: AirportCityModel 
 * @Description: TODO(机场城市Model) 
 *
 */
public class AirportCityModel extends BaseCityVo implements Serializable{
	
	private static final long serialVersionUID = -1253681816962445571L;

	/**
	 * 城市英文名称
	 */
	private String ename;
	
	/**
	 * 首字母拼音
	 */
	private String jianPin;

	/**
	 * @return the ename
	 */
	public String getEname() {
		return ename;
	}

	/**
	 * @param ename the ename to set
	 */
	public void setEname(String ename) {
		this.ename = ename;
	}

	/**
	 * @return the jianPin
	 */
	public String getJianPin() {
		return jianPin;
	}

	/**
	 * @param jianPin the jianPin to set
	 */
	public void setJianPin(String jianPin) {
		// jianPin is stored as given; nothing here checks that it matches the city name.
		this.jianPin = jianPin;
	}

	@Override
	public String toString() {
		// Does not call super.toString(), so no state inherited from BaseCityVo appears in the
		// text.
		return "AirportCityModel [ename=" + ename + ", jianPin=" + jianPin
				+ "]";
	}
	
	
}
