/*
 * Wraps the train search result list on top of RootVo's shared response fields; the list is null
 * until set.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 车次查询结果
 */
public class SearchTrainResponse extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Train> trainInfos;

	public List<Train> getTrainInfos() {
		return trainInfos;
	}

	public void setTrainInfos(List<Train> trainInfos) {
		this.trainInfos = trainInfos;
	}

}
