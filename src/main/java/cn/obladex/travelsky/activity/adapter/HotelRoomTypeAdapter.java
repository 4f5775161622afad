/*
 * Drives an ExpandableListView of a hotel's room types. Each HotelRoomVo is one group showing
 * type, average price, coin-return label and a book button, and each group has exactly one child
 * showing the same room's breakfast, network, area, floor, bed type and picture. Pressing the book
 * button on a schedulable room packs the room, hotel, stay dates and coin values into an Intent.
 * It hands that Intent to ItktUtil.intentForwardValidateLogin with HotelOrderActivity as the
 * target. onGroupExpanded collapses the other groups, so opening one room's details closes the
 * rest.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.hotel.HotelOrderActivity;
import cn.obladex.travelsky.activity.hotel.RoomTypeActivity;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

/**
 * 酒店的房间类型和房型的可折叠级联列表
 * 
 */
public class HotelRoomTypeAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private List<HotelRoomVo> data ;
	private ExpandableListView mExpandableListView;
	/**
	 * Set by casting the constructor's context, so the adapter can only be built with a
	 * RoomTypeActivity; any other Context throws ClassCastException.
	 */
	private RoomTypeActivity roomTypeActivity;
	private HotelVo hotel;
	/**
	 * The stay dates and the three coin values are stored only to be copied unchanged into the
	 * booking Intent.
	 */
	private String checkInDate;
	private String checkOutDate;
	
	private Context context;
	private String lcdRate;
	private String lcdValue;
	private String lcdActivityId;
	public HotelRoomTypeAdapter(Context context,List<HotelRoomVo> data,
			ExpandableListView exListView,HotelVo hotel,String checkInDate,
			String checkOutDate,String lcdRate,String lcdValue,String lcdActivityId) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		mExpandableListView = exListView;
		roomTypeActivity = (RoomTypeActivity) context;
		this.hotel = hotel;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		
		this.context = context;
		this.lcdRate = lcdRate;
		this.lcdValue = lcdValue;
		this.lcdActivityId = lcdActivityId;
	}


	@Override
	public int getGroupCount() {
		return data.size();
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// Each room has a single detail child, so childPosition is always 0.
		return 1;
	}


	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child is the same HotelRoomVo as its group, so the header and the detail row read
		// one object.
		return data.get(groupPosition);
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.hotel_room_type_group, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			// The group layout's tv4 view is held in the holder's tv5 slot, and the coin-return
			// code below writes to it through that name.
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv4);
			holder.btn = (Button) convertView.findViewById(R.id.btn_submit);
			holder.iv2 = (ImageView) convertView.findViewById(R.id.iv_id);
			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder) convertView.getTag();
		}
		
		// iv2 shows only while the group is collapsed and hides once it opens.
		if(isExpanded){
			holder.iv2.setVisibility(View.GONE);
		}else{
			holder.iv2.setVisibility(View.VISIBLE);
		}
		
		final HotelRoomVo hotelRoom = data.get(groupPosition);
		holder.tv1.setText(hotelRoom.getType());
		holder.tv2.setText(TextUtil.formatPrice(String.valueOf(hotelRoom.getAveragePrice())));
		if(0 == hotelRoom.getReturnLcdFee()){//不显示返分币
			holder.tv5.setVisibility(View.GONE);
		}else{
			holder.tv5.setVisibility(View.VISIBLE);
			holder.tv5.setText("返"+hotelRoom.getReturnLcdFee());
		}
		// A listener is set in both branches, so a recycled header never keeps the booking action
		// of another room.
		if (hotelRoom.isScheduled()) {
			holder.btn.setBackgroundResource(R.drawable.img_ticket_btn_select);
			holder.btn.setText("预 订");
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					// Putting these beans as extras requires HotelRoomVo and HotelVo to be
					// Serializable or Parcelable. The receiving screen must read these exact key
					// spellings, including the capital L in LcdRate and LcdActivityId but not in
					// lcdValue.
					i.putExtra("hotelRoom", hotelRoom);
					i.putExtra("hotel", hotel);
					i.putExtra("checkInDate", checkInDate);
					i.putExtra("checkOutDate", checkOutDate);
					i.putExtra("LcdRate", lcdRate);
					i.putExtra("lcdValue", lcdValue);
					i.putExtra("LcdActivityId", lcdActivityId);
					i.putExtra("showVip", true);
					ItktUtil.intentForwardValidateLogin(roomTypeActivity, HotelOrderActivity.class, i);
				}
			});
		} else {
			holder.btn.setBackgroundResource(R.drawable.hotel_full);
			holder.btn.setText("房 满");
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 房满
				}
			});
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		final TextViewHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.hotel_room_type_child, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_id);
			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder) convertView.getTag();
		}
		HotelRoomVo hotelRoom = data.get(groupPosition);
		holder.tv1.setText(hotelRoom.getBreakfast());
		holder.tv2.setText(hotelRoom.getNetwork());
		holder.tv3.setText(hotelRoom.getArea());
		holder.tv4.setText(hotelRoom.getFloor());
		holder.tv5.setText(hotelRoom.getBedType());
		// The text "null" means the room has no picture, so the ImageView is hidden instead of
		// loading one.
		if("null".equals(hotelRoom.getPicUrl())){
			holder.iv.setVisibility(View.GONE);
		}else{
			holder.iv.setVisibility(View.VISIBLE);
			final String picUrl = hotelRoom.getPicUrl();
			// The tag is set and the bitmap cleared before loading, so a reused child shows no old
			// picture and the callback can check whether the row still belongs to this load.
			holder.iv.setTag(picUrl);
			holder.iv.setImageBitmap(null);
			AsyncImageLoader.loadBitmap(picUrl, 101, new AsyncImageLoader.ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap) {
					// This compares by reference: only the same String object stored as the tag
					// above counts as a match, so a row rebound to another room skips this bitmap
					// even if its URL text is equal.
					if (holder.iv.getTag() == picUrl) {
						holder.iv.setImageBitmap(imageBitmap);
					}
					
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// The condition tests groupPosition rather than i. As a result, when the newly expanded
		// group reports itself expanded, every other group gets a collapseGroup call, whether it
		// was open or not.
		for (int i = 0; i < getGroupCount(); i++) {
			if (groupPosition != i) {// 关闭其他分组
				if (mExpandableListView.isGroupExpanded(groupPosition)) {
					mExpandableListView.collapseGroup(i);
				}
			}
		}
	}

}
