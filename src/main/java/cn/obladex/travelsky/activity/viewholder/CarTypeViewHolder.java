/*
 * Holds the widgets for one car type entry. These are labels for name, description, total,
 * package, day price, days, insurance, level, pre-authorization and discount, plus images, a close
 * button and two package layouts.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CarTypeViewHolder {
	public TextView typeNameView;
	public TextView typeDescView;
	public TextView totalView;
	public ImageView picView;
	public LinearLayout priceLayout;

	public TextView packageView;
	public TextView dayPriceView;
	public TextView dayView; 
	public ImageButton closeButton; 
	/**
	 * The open and closed package areas use different layout classes, RelativeLayout and
	 * LinearLayout, so any cast into these fields must match the inflated view types or it throws
	 * ClassCastException.
	 */
	public RelativeLayout packageLayoutOpen;
	public LinearLayout packageLayoutClose; 
	public ImageView bottomView;
	public TextView insuranceView;
	public TextView typeNameView1;
	public TextView modeLevelView;
	public TextView preAuthorizationView;
	public TextView discountView;

}
