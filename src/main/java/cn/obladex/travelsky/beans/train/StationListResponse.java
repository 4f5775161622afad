/*
 * Holds a list of Station objects and, unlike SearchTrainResponse, does not extend RootVo.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;
import java.util.List;

/**
 * 车站列表
 */
public class StationListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Station> stationList;

	public List<Station> getStationList() {
		return stationList;
	}

	public void setStationList(List<Station> stationList) {
		this.stationList = stationList;
	}

}
