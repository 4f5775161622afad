/*
 * Serializable bean for one recommended app: its id, display name and download address.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 推荐应用
 */
public class RecommendSoftMode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id kept as a string.
	 */
	private String softId;
	private String name;
	private String downUrl; // 下载地址

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

}
