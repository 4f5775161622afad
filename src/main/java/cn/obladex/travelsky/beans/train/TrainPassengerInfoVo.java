/*
 * Result of adding a train passenger: RootVo's common fields plus the id string returned for it.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 添加火车票乘客结果
 */
public class TrainPassengerInfoVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
