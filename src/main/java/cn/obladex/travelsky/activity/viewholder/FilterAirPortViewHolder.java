/*
 * Holds two images and two labels for one airport filter entry, and the fields are null until
 * assigned.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class FilterAirPortViewHolder {
	public ImageView imageIcon;
	public TextView textView;
	public TextView allTextView;
	public ImageView imageView;

}
