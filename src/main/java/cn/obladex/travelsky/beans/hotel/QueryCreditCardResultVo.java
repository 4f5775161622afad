/*
 * Adds the outcome of a guarantee check to what RootVo provides, namely the guarantee type, an
 * amount, a total price and an int currency value.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 担保查询结果
 */
public class QueryCreditCardResultVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because an int defaults to 0, a result whose type was never set reads as no guarantee
	 * needed; money and totalPrice are strings and need parsing before arithmetic.
	 */
	private int vouchSetType; // 0不需担保，1需担保
	private String money;
	private String totalPrice;
	private int lcdCurrency;

	public int getVouchSetType() {
		return vouchSetType;
	}

	public void setVouchSetType(int vouchSetType) {
		this.vouchSetType = vouchSetType;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getLcdCurrency() {
		return lcdCurrency;
	}

	public void setLcdCurrency(int lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}

}
