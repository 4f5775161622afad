/*
 * Serializable bean for one price-drop push record: its date, discount text, price and the amount
 * saved.
 */
package cn.obladex.travelsky.beans.automaticReduction;

import java.io.Serializable;

/**
 * 自动降价推送明细
 */
public class AutomaticallyDroppedPushDetailVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String discount;
	/**
	 * price is an int while discount and savingPrice stay text, so callers handle the two kinds
	 * differently.
	 */
	private int price;
	private String savingPrice;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getSavingPrice() {
		return savingPrice;
	}

	public void setSavingPrice(String savingPrice) {
		this.savingPrice = savingPrice;
	}

}
