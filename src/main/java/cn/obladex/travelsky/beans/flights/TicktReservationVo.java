/*
 * Adds to RootVo one reservationList of TicktReservationModel entries. The list is stored exactly
 * as passed and stays null until setReservationList is called.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class TicktReservationVo extends RootVo implements Serializable{
	
	private static final long serialVersionUID = 2271340460152107475L;
	private List<TicktReservationModel> reservationList;

	public List<TicktReservationModel> getReservationList() {
		return reservationList;
	}

	public void setReservationList(List<TicktReservationModel> reservationList) {
		this.reservationList = reservationList;
	}
	
}
