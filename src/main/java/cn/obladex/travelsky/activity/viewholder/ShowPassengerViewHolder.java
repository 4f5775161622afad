/*
 * Holds two text widgets, a check box and a linear layout for one frequent traveler entry.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示常旅客界面专用
 * 
 */
public class ShowPassengerViewHolder {
	public TextView tv1;
	public CheckBox checkbox;
	public TextView tv2;
	public LinearLayout ll;
}
