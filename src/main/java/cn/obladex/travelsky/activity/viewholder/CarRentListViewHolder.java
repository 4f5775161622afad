/*
 * Holds a linear layout, two labels and a radio button that can mark one entry as checked.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class CarRentListViewHolder {

	public LinearLayout linearLayoutView;
	public TextView telView;
	public TextView nameView;
	public RadioButton checkView;

}
