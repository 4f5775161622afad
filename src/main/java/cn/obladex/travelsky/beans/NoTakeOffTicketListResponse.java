/*
 * Response object extending RootVo that carries a list of NoTakeOffTicket entries. The setter
 * keeps the caller's list reference, so later changes to that list show through the getter, and
 * the list is null until set.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

public class NoTakeOffTicketListResponse extends RootVo implements Serializable {

	private static final long serialVersionUID = 3675367882197116809L;

	private List<NoTakeOffTicket> noTakeOffTicketList;

	public List<NoTakeOffTicket> getNoTakeOffTicketList() {
		return noTakeOffTicketList;
	}

	public void setNoTakeOffTicketList(List<NoTakeOffTicket> noTakeOffTicketList) {
		this.noTakeOffTicketList = noTakeOffTicketList;
	}

}
