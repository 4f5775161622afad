/*
 * Carries a single station version string on top of RootVo and is serializable with a fixed
 * version id.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

public class VersionResponse extends RootVo implements Serializable{
	private static final long serialVersionUID = -7668638264815942746L;
	private String versionStation;
	public String getVersionStation() {
		return versionStation;
	}
	public void setVersionStation(String versionStation) {
		this.versionStation = versionStation;
	}
	
}
