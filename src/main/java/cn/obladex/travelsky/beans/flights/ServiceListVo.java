/*
 * Wraps a list of airport facility entries, each a ServiceVo id and name, alongside the inherited
 * RootVo fields.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 机场设施服务列表
 */
public class ServiceListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ServiceVo> serviceList;

	public List<ServiceVo> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceVo> serviceList) {
		this.serviceList = serviceList;
	}

}
