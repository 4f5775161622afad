/*
 * Records one transaction entry as an int amount, a description, a date string, a direction marker
 * and a type label, in a serializable bean.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import java.io.Serializable;

/**
 * L币收支明细
 */
public class LCoinTransactionDetailsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * amount is an int, so fractional values cannot be stored here.
	 */
	private int amount;
	private String content;
	private String date;
	/**
	 * Since an int defaults to 0, an entry whose direction was never set reads as income.
	 */
	private int incomeOrExpenses; // 0收入
	private String type;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getIncomeOrExpenses() {
		return incomeOrExpenses;
	}

	public void setIncomeOrExpenses(int incomeOrExpenses) {
		this.incomeOrExpenses = incomeOrExpenses;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
