/*
 * Response bean wrapping the list of hotel orders not yet checked into, plus the status code and
 * message from RootVo.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 未入住的酒店订单列表
 */
public class OrderNotStayingHotelList extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OrderNotStayingHotel> hotelList;

	public List<OrderNotStayingHotel> getHotelList() {
		return hotelList;
	}

	public void setHotelList(List<OrderNotStayingHotel> hotelList) {
		this.hotelList = hotelList;
	}

}
