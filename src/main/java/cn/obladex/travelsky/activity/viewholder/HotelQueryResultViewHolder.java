/*
 * Holds the widgets for one hotel search result. These are name, grade, district, coin and price
 * labels, two separate rating bars, and depreciate and hotel images, all null until assigned.
 */
package cn.obladex.travelsky.activity.viewholder;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 酒店列表查看专用
 * 
 */
public class HotelQueryResultViewHolder {
	public TextView hotelNameTextView;
	public RatingBar mRatingBar;
	public TextView gradeTextView;
	public TextView districtTextView;
	public TextView coinTextView;

	public TextView priceTextView;
	public RatingBar mRatingBar2;

	public ImageView depreciateImageView;
	public ImageView hotelImageView;
}
