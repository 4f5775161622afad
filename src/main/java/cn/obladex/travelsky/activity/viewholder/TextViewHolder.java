/*
 * General-purpose holder with five text widgets, two images, a relative layout, a checked text
 * view and a button. Which of them are used is up to the code that fills it, and a CheckedTextView
 * keeps its own checked state.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextViewHolder {
	public TextView tv1;
	public TextView tv2;
	public TextView tv3;
	public TextView tv4;
	public TextView tv5;
	public ImageView iv;
	public ImageView iv2;
	public RelativeLayout relativeLayout;
	public CheckedTextView ctv;
	public Button btn;
}
