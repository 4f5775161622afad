/*
 * Adds to RootVo one list of TicketReservationDetailModel entries. The list is held by reference,
 * so the getter returns the same object the setter received, and it stays null until set.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class TicketReservationDetailVo extends RootVo implements Serializable{

	private static final long serialVersionUID = 4347219321946777296L;
	private List<TicketReservationDetailModel> reservationDetailList;
	public List<TicketReservationDetailModel> getReservationDetailList() {
		return reservationDetailList;
	}
	public void setReservationDetailList(
			List<TicketReservationDetailModel> reservationDetailList) {
		this.reservationDetailList = reservationDetailList;
	}
	
}
