/*
 * Response bean with one list of recommended apps and a total page count, plus RootVo's status
 * code and message.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐应用列表
 */
public class RecommendSoftVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RecommendSoftMode> softList;
	/**
	 * Page count as reported; it is not checked against the size of softList.
	 */
	private int totalPage;

	public List<RecommendSoftMode> getSoftList() {
		return softList;
	}

	public void setSoftList(List<RecommendSoftMode> softList) {
		this.softList = softList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
