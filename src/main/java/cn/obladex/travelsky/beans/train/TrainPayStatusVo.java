/*
 * Pairs a transaction number with its payment status, both as strings, on top of RootVo.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

public class TrainPayStatusVo extends RootVo{

	private String ticketNo;//交易号

	/**
	 * Stored as a string with no check on its value.
	 */
	private String payStatus;//支付状态

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
	
}
