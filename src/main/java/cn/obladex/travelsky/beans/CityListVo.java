/*
 * Response bean carrying terminal cities grouped by province, each ProvinceVo holding its own list
 * of CityVo entries.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 航站楼城市列表（按省份分组）
 */
public class CityListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProvinceVo> provinces;

	public List<ProvinceVo> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<ProvinceVo> provinces) {
		this.provinces = provinces;
	}

}
