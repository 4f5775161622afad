/*
 * Holds four labels describing one points change: its type, number, content and date.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.TextView;

/**
 * 我的积分专属
 * 
 */
public class MyCoinViewHolder {
	public TextView changeType;
	public TextView changeNum;
	public TextView changeContent;
	public TextView changeDate;

}
