/*
 * Carries one page of hotel orders as RootVo data, with the total page count beside it; toString
 * also prints message and statusCode, which come from RootVo since neither is declared here.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class HotelOrderListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = -15454545485424364L;
	public List<HotelOrderVo> hotelList;

	public List<HotelOrderVo> getHotelList() {
		return hotelList;
	}

	public void setHotelList(List<HotelOrderVo> hotelList) {
		this.hotelList = hotelList;
	}

	@Override
	public String toString() {
		return "HotelOrderListVo [hotelList=" + hotelList + ", message=" + message + ", statusCode=" + statusCode + "]";
	}
	
	private int totalPage;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
