/*
 * Carries a pre-sale period and its description as two strings on top of RootVo, and its setters
 * store values unchanged.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

public class PreSalePeriodVo extends RootVo {
	private String preSalePeriod;
	private String descript;
	public String getPreSalePeriod() {
		return preSalePeriod;
	}
	public void setPreSalePeriod(String preSalePeriod) {
		this.preSalePeriod = preSalePeriod;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
}
