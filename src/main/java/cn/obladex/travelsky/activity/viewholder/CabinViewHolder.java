/*
 * Bundles one button, one price-reduction image and seven text widgets that present a cabin
 * option, and each public field is null until the code that creates the holder assigns it.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 舱位专用
 * 
 */
public class CabinViewHolder {
	public Button button;
	public TextView cabin;
	public TextView ruleMessage;
	public TextView rule;
	public TextView discount;
	public ImageView priceReductionIv;
	public TextView ticketPrice;
	public TextView lcdFee;
	public TextView ticketCount;
}
