/*
 * Holds one contact person's id, name and phone number, all as unchecked text, in a plain
 * Serializable holder.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 联系人
 */
public class TrainLinkManInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String linkmanId;
	private String linkmanName;
	/**
	 * Kept as text, so leading zeros or a plus sign are kept.
	 */
	private String telPhone;

	public String getLinkmanId() {
		return linkmanId;
	}

	public void setLinkmanId(String linkmanId) {
		this.linkmanId = linkmanId;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

}
