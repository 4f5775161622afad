/*
 * Shows the hotel introduction from static fields of RoomTypeActivity: the name as title and first
 * line, then the address. Features, amenities and traffic information are filled in only when
 * hotelDetail is set.
 */
package cn.obladex.travelsky.activity.hotel;

import android.os.Bundle;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.hotel.HotelDetailVo;

/**
 * 酒店介绍板块
 */
public class HotelIntroActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_intro);
		// 房型页面加载的酒店详情
		titleView.setText(RoomTypeActivity.hotelName);
		((TextView) findViewById(R.id.tv1)).setText(RoomTypeActivity.hotelName);
		((TextView) findViewById(R.id.tv2)).setText(RoomTypeActivity.hotelAddress);
		HotelDetailVo hotelDetail = RoomTypeActivity.hotelDetail;
		// Without a loaded detail the last three text views keep their layout text, while name and
		// address still show.
		if (hotelDetail != null) {
			((TextView) findViewById(R.id.tv3)).setText(hotelDetail.getFeatureInfo());
			((TextView) findViewById(R.id.tv4)).setText(hotelDetail.getGeneralAmenities());
			((TextView) findViewById(R.id.tv5)).setText(hotelDetail.getTrafficAndAroundInformations());
		}
	}
}
