package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 
 * @ClassName: BankInfoDetailVo 
 * @Description: TODO(银行信息详情) 
 *
 */
public class BankInfoDetailVo implements Serializable{

	private static final long serialVersionUID = 3819638498570662771L;
	/**
	 * Kept as a String, so leading zeros survive, e.g. "07" stays distinct from "7".
	 */
	private String hotelBankId;
	private String bankName;
	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}
	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getHotelBankId() {
		return hotelBankId;
	}
	public void setHotelBankId(String hotelBankId) {
		this.hotelBankId = hotelBankId;
	}

	
}
