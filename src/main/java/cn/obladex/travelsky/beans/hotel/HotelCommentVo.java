/*
 * Carries a list of hotel comment models on top of the RootVo fields; the list stays null until
 * setCommentList is called.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class HotelCommentVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 4193474857510958637L;

	private List<HotelCommentModel> commentList;

	public List<HotelCommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<HotelCommentModel> commentList) {
		this.commentList = commentList;
	}

}
