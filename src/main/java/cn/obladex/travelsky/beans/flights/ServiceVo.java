/*
 * Holds one airport facility or service as a string id and a display name, both stored and
 * returned unchanged.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 机场设施服务
 */
public class ServiceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
