/*
 * Adds refund figures to what RootVo provides: a total price, a fee, a price and rules text, all
 * held as strings.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 退票信息
 */
public class TicketNumberInformationVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String totalPrice;
	/**
	 * Being strings, these amounts must be parsed before any arithmetic, and Integer.parseInt on a
	 * null or empty value throws NumberFormatException.
	 */
	private String fee;
	private String price;
	private String rules;

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

}
