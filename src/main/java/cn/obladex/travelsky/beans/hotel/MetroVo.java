/*
 * Holds one named metro entry with its list of MetroInfoVo items, the option type used by
 * HotelFitelterVo's metro filter; it does not extend RootVo, and both fields stay null until set.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;
import java.util.List;

public class MetroVo implements Serializable {
	private static final long serialVersionUID = -8964632037761928556L;
	private String name;
	private List<MetroInfoVo> info;

	public String getName() {
		return name;
	}

	public List<MetroInfoVo> getInfo() {
		return info;
	}

	public void setInfo(List<MetroInfoVo> info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "MetroVo [name=" + name + ", info=" + info + "]";
	}

}
