/*
 * Mirrors TrainMallingInfoRequest field for field, but holds the mailing price as a number instead
 * of text. It carries the mail and invoice choices and the recipient's contact details through
 * plain getters and setters.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

public class TrainMallingInfoVo implements Serializable{

	/**
	 * Kept fixed so that serialized instances stay compatible, and adding or removing fields
	 * changes the stored form without changing this value.
	 */
	private static final long serialVersionUID = 5284335052595751375L;
	private String mailType;
	private Boolean ifMail;//是否邮寄
	private String mailDescript;
	/**
	 * A Double wrapper that is null when no price is set, so arithmetic on it unboxes and would
	 * then throw NullPointerException.
	 */
	private Double mailPrice;
	private String invoiceTitle;
	/**
	 * Null when unset, like ifMail, so check it before unboxing.
	 */
	private Boolean ifInvoice;
	private String addressee;//收件人
	private String address;//收件地址
	private String telPhone;//收件人电话
	private String mailPostalcode;//邮政编码
	public String getMailType() {
		return mailType;
	}
	public void setMailType(String mailType) {
		this.mailType = mailType;
	}
	public String getMailDescript() {
		return mailDescript;
	}
	public void setMailDescript(String mailDescript) {
		this.mailDescript = mailDescript;
	}
	public Double getMailPrice() {
		return mailPrice;
	}
	public void setMailPrice(Double mailPrice) {
		this.mailPrice = mailPrice;
	}
	public String getAddressee() {
		return addressee;
	}
	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Boolean getIfMail() {
		return ifMail;
	}
	public void setIfMail(Boolean ifMail) {
		this.ifMail = ifMail;
	}
	public Boolean getIfInvoice() {
		return ifInvoice;
	}
	public void setIfInvoice(Boolean ifInvoice) {
		this.ifInvoice = ifInvoice;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getMailPostalcode() {
		return mailPostalcode;
	}
	public void setMailPostalcode(String mailPostalcode) {
		this.mailPostalcode = mailPostalcode;
	}
	
	
}
