/*
 * Holds a summary of lcdCurrency figures, which are total, available, used and notReturn, together
 * with a list of transaction detail rows. All amounts are kept as strings with no parsing, unlike
 * the int and double amounts in FlightsOrderDetailsVo and MonthVo, so callers must convert them
 * before doing arithmetic.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class MyLCDCoinVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -7869359274562985470L;
	private String lcdCurrency;
	private String availableLcdCurrency;
	private String useLcdCurrency;
	private String notReturnLcdCurrency;
	/**
	 * The setter stores the caller's list reference as is, and toString includes every element's
	 * own text.
	 */
	private List<LCoinTransactionDetailsVo> detail;

	public String getAvailableLcdCurrency() {
		return availableLcdCurrency;
	}

	public void setAvailableLcdCurrency(String availableLcdCurrency) {
		this.availableLcdCurrency = availableLcdCurrency;
	}

	public String getLcdCurrency() {
		return lcdCurrency;
	}

	public void setLcdCurrency(String lcdCurrency) {
		this.lcdCurrency = lcdCurrency;
	}

	public String getUseLcdCurrency() {
		return useLcdCurrency;
	}

	public void setUseLcdCurrency(String useLcdCurrency) {
		this.useLcdCurrency = useLcdCurrency;
	}

	public String getNotReturnLcdCurrency() {
		return notReturnLcdCurrency;
	}

	public void setNotReturnLcdCurrency(String notReturnLcdCurrency) {
		this.notReturnLcdCurrency = notReturnLcdCurrency;
	}

	public List<LCoinTransactionDetailsVo> getDetail() {
		return detail;
	}

	public void setDetail(List<LCoinTransactionDetailsVo> detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "MyLCDCoin [availableLcdCurrency=" + availableLcdCurrency
				+ ", lcdCurrency=" + lcdCurrency + ", useLcdCurrency="
				+ useLcdCurrency + ", notReturnLcdCurrency="
				+ notReturnLcdCurrency + ", detail=" + detail + "]";
	}

}
