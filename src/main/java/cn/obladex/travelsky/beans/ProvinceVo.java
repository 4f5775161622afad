/*
 * Serializable bean pairing a province name with the cities under it, nested inside CityListVo.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其下的城市
 */
public class ProvinceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Field and accessors keep the name citys as spelled.
	 */
	private List<CityVo> citys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityVo> getCitys() {
		return citys;
	}

	public void setCitys(List<CityVo> citys) {
		this.citys = citys;
	}

}
