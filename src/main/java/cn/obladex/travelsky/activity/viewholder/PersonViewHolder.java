/*
 * Holds a name label, an ID card label and a relative layout for one frequent guest.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 酒店常旅客专用
 * 
 */
public class PersonViewHolder {
	public TextView userNameTv;
	public TextView userIdCardTv;
	public RelativeLayout image;
}
