/*
 * Wraps a single booking notice text in a serializable bean, and the string is stored and returned
 * unchanged.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 预订提示信息
 */
public class BookingShowMessagesVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String showMessage;

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}

}
