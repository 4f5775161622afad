/*
 * Holds a catalog label, a nick label and a linear layout for one hotline or contact entry.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 获取服务热线和联系方式专用
 * 
 */
public class CityContactViewHolder {
	public TextView tvCatalog;
	public TextView tvNick;
	public LinearLayout layout;
}
