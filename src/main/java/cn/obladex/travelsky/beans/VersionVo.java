/*
 * Serializable bean describing a client release: version code and name, description, download
 * address and the minimum version code below which an upgrade is forced.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 客户端版本
 */
public class VersionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code; // 版本号
	private String name; // 版本名称
	private String desc; // 版本说明
	private String url; // 下载地址
	/**
	 * Example: with mandatoryCode 10, an installed code of 9 falls below it and must upgrade,
	 * while 10 does not.
	 */
	private int mandatoryCode; // 低于此版本号须强制升级

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMandatoryCode() {
		return mandatoryCode;
	}

	public void setMandatoryCode(int mandatoryCode) {
		this.mandatoryCode = mandatoryCode;
	}

}
