/*
 * Adds a list of BankInfoDetailVo entries to RootVo. The list is held by reference and stays null
 * until setBankInfo is called.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 银行信息集合返回类型
 */
public class BankInfoVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -9216429364686569138L;

	private List<BankInfoDetailVo>    bankInfo;

	/**
	 * @return the bankInfo
	 */
	public List<BankInfoDetailVo> getBankInfo() {
		return bankInfo;
	}

	/**
	 * @param bankInfo the bankInfo to set
	 */
	public void setBankInfo(List<BankInfoDetailVo> bankInfo) {
		this.bankInfo = bankInfo;
	}

}
