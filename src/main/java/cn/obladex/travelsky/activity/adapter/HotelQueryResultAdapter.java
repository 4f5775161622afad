/*
 * Builds the hotel search result rows. getView reuses a HotelQueryResultViewHolder kept in the row
 * tag and fills district, star rating, name, lowest price, grade, price-drop badge and coin-return
 * label from the HotelVo at that position. It then starts an asynchronous load of the hotel
 * picture. The picture URL is stored as the ImageView tag before loading, so the callback can tell
 * whether the row has since been reused for another hotel.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.HotelQueryResultViewHolder;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

/**
 * 酒店查询结果页面的Adapter
 * 
 */
public class HotelQueryResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HotelVo> data;
	private Context context;
	
	public HotelQueryResultAdapter(Context context,List<HotelVo> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change whenever the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotelQueryResultViewHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.hotel_query_result_item, null);
			holder = new HotelQueryResultViewHolder();
			holder.coinTextView = (TextView) convertView.findViewById(R.id.lcd_id);//返分币
			holder.depreciateImageView = (ImageView) convertView.findViewById(R.id.iv3);//减价
			holder.districtTextView = (TextView) convertView.findViewById(R.id.flight_state);//区域
			holder.gradeTextView = (TextView) convertView.findViewById(R.id.tv3);//等级
			holder.hotelNameTextView = (TextView) convertView.findViewById(R.id.tvtext);//酒店名称
			holder.hotelImageView = (ImageView) convertView.findViewById(R.id.iv_id);//酒店图片
			holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);//星级
			holder.mRatingBar2 = (RatingBar) convertView.findViewById(R.id.ratingbar2);//星级
			holder.priceTextView = (TextView) convertView.findViewById(R.id.price);//最低价
			convertView.setTag(holder);
		}else{
			holder = (HotelQueryResultViewHolder) convertView.getTag();
		}
	
		HotelVo mHotel = data.get(position);
		// The literal text "null", rather than a null reference, counts as a missing district and
		// is shown as empty.
		if("null".equals(mHotel.getDistrictName())){
			holder.districtTextView.setText("");
		}else{
			holder.districtTextView.setText(mHotel.getDistrictName());
		}
		
		// Two rating bars share the slot and isDiamond picks one; INVISIBLE rather than GONE keeps
		// the hidden bar's space, so the row layout does not shift between hotels.
		if(mHotel.isDiamond()){
			holder.mRatingBar.setVisibility(View.INVISIBLE);
			holder.mRatingBar2.setVisibility(View.VISIBLE);
			// Star codes of zero or below show as an empty rating, e.g. -1 becomes 0, while a code
			// of 4 sets rating 4.
			if(mHotel.getStarCode()>0){
				holder.mRatingBar2.setRating( mHotel.getStarCode());
			}else{
				holder.mRatingBar2.setRating(0);
			}
		}else{
			holder.mRatingBar.setVisibility(View.VISIBLE);
			holder.mRatingBar2.setVisibility(View.INVISIBLE);
			if(mHotel.getStarCode()>0){
				holder.mRatingBar.setRating( mHotel.getStarCode());
			}else{
				holder.mRatingBar.setRating(0);
			}
		}

		holder.hotelNameTextView.setText(mHotel.getHotelName());
		
		holder.priceTextView.setText(TextUtil.formatPrice(String.valueOf(mHotel.getLowestPrice())));
		holder.gradeTextView.setText(mHotel.getRating());
		
		// Only 1 shows the price-drop badge and only 0 hides it; any other value leaves the badge
		// as the recycled row last had it.
		if(1 == mHotel.getDropFee()){//减价
			holder.depreciateImageView.setVisibility(View.VISIBLE);
		}else if(mHotel.getDropFee() == 0){
			holder.depreciateImageView.setVisibility(View.GONE);
		}
		//返分币
		if(0 == mHotel.getReturnLcdFee()){//不显示返分币
			holder.coinTextView.setVisibility(View.GONE);
		}else{
			holder.coinTextView.setVisibility(View.VISIBLE);
			holder.coinTextView.setText("返"+mHotel.getReturnLcdFee());
		}
		// The image arrives asynchronously; the callback writes to the holder captured for this
		// row only while that row still shows the same picture URL.
		final String picUrl = mHotel.getPicUrl();
		// Clearing first keeps a reused row from showing the previous hotel's picture while the
		// new one loads.
		holder.hotelImageView.setImageBitmap(null);
		// The tag is set before the load starts, so even a callback that fires at once finds a
		// matching URL.
		holder.hotelImageView.setTag(picUrl);
		AsyncImageLoader.loadBitmap(picUrl,	101, new AsyncImageLoader.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap imageBitmap) {
				Object current = holder.hotelImageView.getTag();
				if(picUrl == null ? current == null : picUrl.equals(current)){
					holder.hotelImageView.setImageBitmap(imageBitmap);
				}
			}
		});
		return convertView;
	}

}
