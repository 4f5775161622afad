/*
 * Holds four labels for one ticket holder's name, type, ID card type and ID card number.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.TextView;

public class TicketInfoHolder {
	public TextView userNameTv;
	public TextView userTypeTv;
	public TextView userIdCardTypeTv;
	public TextView userIdCardNo;

}
