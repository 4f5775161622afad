/*
 * One group of a bill list, holding double lcdCurrency and total amounts and a child list of
 * MonthVo entries for the group's month. setMonth also fills monthint, so setting monthint
 * directly only sticks if it comes after setMonth.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.utils.ItktLog;

import java.io.Serializable;
import java.util.List;

public class BillGroupVo extends RootVo implements Serializable{
	
	private static final long serialVersionUID = -8040905623720364608L;
	private double lcdCurrency;
	private double total;
	private String month;
	private int monthint;
	private List<MonthVo> childList;

	public int getMonthint() {
		return monthint;
	}
	public void setMonthint(int monthint) {
		this.monthint = monthint;
	}
	public List<MonthVo> getChildList() {
		return childList;
	}
	public void setChildList(List<MonthVo> childList) {
		this.childList = childList;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
		// Takes the text before the first "月" and parses it as an int, so "3月" gives 3 and "12月"
		// gives 12. A null month throws NullPointerException, and a non-numeric prefix throws
		// NumberFormatException.
		monthint = Integer.parseInt(getMonth().split("月")[0]);
		ItktLog.d("monthint====="+monthint);
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public double getLcdCurrency() {
		return lcdCurrency;
	}
	public void setLcdCurrency(double lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}
}
