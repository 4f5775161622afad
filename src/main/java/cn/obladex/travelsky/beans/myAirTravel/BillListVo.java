/*
 * A bill response with a groupList of BillGroupVo, each carrying its own childList of MonthVo,
 * plus a separate top-level months list. The setters keep the given list references and do not
 * copy them.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class BillListVo extends RootVo implements Serializable{
	
	private static final long serialVersionUID = 5554423580882381718L;
	private List<BillGroupVo> groupList;
	private List<MonthVo> months;

	public List<BillGroupVo> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<BillGroupVo> groupList) {
		this.groupList = groupList;
	}

	public List<MonthVo> getMonths() {
		return months;
	}

	public void setMonths(List<MonthVo> months) {
		this.months = months;
	}

}
