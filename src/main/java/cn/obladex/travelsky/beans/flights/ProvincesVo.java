/*
 * Wraps the full list of provinces, and through them the cities and counties, together with the
 * inherited RootVo fields.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表
 */
public class ProvincesVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProvinceVo> provinceList;

	public List<ProvinceVo> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<ProvinceVo> provinceList) {
		this.provinceList = provinceList;
	}

}
