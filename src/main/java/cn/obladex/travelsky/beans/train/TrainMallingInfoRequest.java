/*
 * Collects mailing and invoice details for a train order as plain values: whether to mail and
 * whether to invoice, the mail type, description and price, the invoice title, and the recipient's
 * name, address, phone and postal code. Every field is a plain get/set pair with no checks.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

public class TrainMallingInfoRequest implements Serializable{
	private static final long serialVersionUID = 5284335052595751375L;
	private String mailType;
	/**
	 * A Boolean wrapper, so it is null when unset, and unboxing it into a boolean then throws
	 * NullPointerException.
	 */
	private Boolean ifMail;//是否邮寄
	private String mailDescript;
	/**
	 * Kept as text here, while TrainMallingInfoVo stores the same field as a Double, so moving
	 * values between the two needs parsing or formatting.
	 */
	private String mailPrice;
	private String invoiceTitle;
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
	public String getMailPrice() {
		return mailPrice;
	}
	public void setMailPrice(String mailPrice) {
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
