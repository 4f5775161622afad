/*
 * Response bean for the price-drop list: a list of watched tickets, the total saved as an int, and
 * a page count, plus RootVo's status and message.
 */
package cn.obladex.travelsky.beans.automaticReduction;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 自动降价列表
 */
public class AutomaticallyDroppedVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AutomaticallyDroppedTicketInfoVo> info;
	private int price; // 累计节省
	/**
	 * Reported page count; it is not checked against the size of info.
	 */
	private int totalPage;

	public List<AutomaticallyDroppedTicketInfoVo> getInfo() {
		return info;
	}

	public void setInfo(List<AutomaticallyDroppedTicketInfoVo> info) {
		this.info = info;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
