/*
 * Holds one passenger's type, name and certificate labels, together with separate start and end
 * ticket parts. Each part has its own number, state and flight type labels and its own refund
 * button. The end part also has its own layout, apart from the layout covering all ticket info.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

//乘机人信息
public class OrderPassagerHolder {
	public TextView type; //客人类型 成人 or 儿童
	public TextView name; //客人名称
	public TextView certNumName;
	public TextView certNum; //証件号
	public TextView numberStart;
	public TextView stateStart;
	public LinearLayout allTicketInfo;
	public LinearLayout endTicketInfo;
	public TextView numberEnd;
	public TextView stateEnd;
	public Button refundTicketStart;
	public Button refundTicketEnd;
	public TextView flightTypeStart;
	public TextView flightTypeEnd;
	
}
