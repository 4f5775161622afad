/*
 * Wraps a list of TrainDetail entries for a train detail search and adds them to the RootVo state.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class SearchTrainDetailResponse extends RootVo implements Serializable{
	private static final long serialVersionUID = 1768841486554791517L;
	List<TrainDetail> trainDetailList;

	public List<TrainDetail> getTrainDetailList() {
		return trainDetailList;
	}

	public void setTrainDetailList(List<TrainDetail> trainDetailList) {
		this.trainDetailList = trainDetailList;
	}

	/**
	 * Relies on the list's own toString, so an unset list prints as "null".
	 */
	@Override
	public String toString() {
		return "SearchTrainDetailResponse [trainDetailList=" + trainDetailList
				+ "]";
	} 
}
