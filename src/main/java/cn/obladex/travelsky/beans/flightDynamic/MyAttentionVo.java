/*
 * Response bean extending RootVo that carries a list of MyAttentionModel entries; the list is
 * stored and returned as given and is null until set.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class MyAttentionVo extends RootVo implements Serializable{

	/**
	 * Fixed serialization id; changing it stops instances serialized under the current id from
	 * being read back.
	 */
	private static final long serialVersionUID = 7868018144196542158L;
	private List<MyAttentionModel> myAttentionList;

	public List<MyAttentionModel> getMyAttentionList() {
		return myAttentionList;
	}

	public void setMyAttentionList(List<MyAttentionModel> myAttentionList) {
		this.myAttentionList = myAttentionList;
	}

}
