/*
 * Wraps a list of StationVo entries for a train station query on top of RootVo.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class TrainStationVo extends RootVo implements Serializable{
	private static final long serialVersionUID = 8829297024155926050L;
	private List<StationVo> stationInfos;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<StationVo> getStationInfos() {
		return stationInfos;
	}

	public void setStationInfos(List<StationVo> stationInfos) {
		this.stationInfos = stationInfos;
	}
}
