/*
 * Carries a list of check-in person models on top of the RootVo fields, with a fixed
 * serialVersionUID so its serialized form stays stable.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CheckInPersonVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 3083308010660907998L;

	private List<CheckInPersonModel> personnelList;

	public List<CheckInPersonModel> getPersonnelList() {
		return personnelList;
	}

	public void setPersonnelList(List<CheckInPersonModel> personnelList) {
		this.personnelList = personnelList;
	}

}
