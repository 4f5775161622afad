/*
 * Holds one activity as an id and a description, both plain strings, and prints both in toString.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

public class ActivityVo implements Serializable {
	private static final long serialVersionUID = -9069433753232846230L;
	private String actvityId;
	private String actvityDesc;
	public String getActvityId() {
		return actvityId;
	}
	public void setActvityId(String actvityId) {
		this.actvityId = actvityId;
	}
	public String getActvityDesc() {
		return actvityDesc;
	}
	public void setActvityDesc(String actvityDesc) {
		this.actvityDesc = actvityDesc;
	}
	@Override
	public String toString() {
		return "ActivityVo [actvityId=" + actvityId + ", actvityDesc="
				+ actvityDesc + "]";
	}
	
}
