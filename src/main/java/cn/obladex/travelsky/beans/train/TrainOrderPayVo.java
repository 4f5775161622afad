/*
 * Payment result holder: RootVo's common fields plus one tn string.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 火车票支付流水
 */
public class TrainOrderPayVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tn;

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

}
