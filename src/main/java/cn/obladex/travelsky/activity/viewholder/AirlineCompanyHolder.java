/*
 * Groups the image and two text widgets shown for one airline entry, and every field stays null
 * until assigned.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 服务热线和航空公司的view
 * 
 */
public class AirlineCompanyHolder {
	public ImageView icon;
	public TextView name;
	public TextView phone;
}
