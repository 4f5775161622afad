/*
 * Binds a list of saved or history hotels to rows showing name, rating score, district and a star
 * bar. getView reuses rows through a holder kept in each row's tag. It picks one of two rating
 * bars for each hotel by its diamond flag. The list passed to the constructor is held by reference
 * and grows through addList. addList does not refresh the view, so the caller must call
 * notifyDataSetChanged afterwards for new rows to appear.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.hotel.StoreHotelVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 收藏/历史酒店列表界面
 */
public class StoreHotelListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * Backing list shared with the caller; getCount, getItem and getView all read it directly.
	 */
	private List<StoreHotelVo> data;
	
	/**
	 * 构造函数
	 * 
	 * @param _context
	 * @param _data
	 */
	public StoreHotelListAdapter(Context _context, List<StoreHotelVo> _data) {
		this.data = _data;
		mInflater = LayoutInflater.from(_context);
	}
	
	/**
	 * Appends to the shared list only when the util check on the incoming list passes, and leaves
	 * the refresh to the caller.
	 */
	public void addList(List<StoreHotelVo> _list) {
		if (ItktUtil.listIsNotNull(_list)) {
			this.data.addAll(_list);
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		storeHotelHolder mHolder;
		if (convertView == null) {
			mHolder = new storeHotelHolder();
			convertView = mInflater.inflate(R.layout.store_hotel_list_item, null);
			mHolder.hotelName = (TextView) convertView.findViewById(R.id.tvtext);
			mHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			mHolder.ratingbar2 = (RatingBar) convertView.findViewById(R.id.ratingbar2);
			mHolder.grade = (TextView) convertView.findViewById(R.id.tv3);
			mHolder.name = (TextView) convertView.findViewById(R.id.flight_state);
			convertView.setTag(mHolder);
		} else {
			mHolder = (storeHotelHolder) convertView.getTag();
		}
		StoreHotelVo historyHotelListVo = data.get(position);
		mHolder.hotelName.setText(historyHotelListVo.getHotelName());
		mHolder.grade.setText(String.valueOf(historyHotelListVo.getRating()));
		// The district can arrive as the literal text "null"; that case shows an empty field
		// instead of the word.
		if("null".equals(historyHotelListVo.getDistrictName()))
		{
			mHolder.name.setText("");
		}
		else
		{
			mHolder.name.setText(historyHotelListVo.getDistrictName());
		}
		// Diamond hotels use the second bar and other hotels the first. Both visibilities are set
		// on every bind because a recycled row may still carry the other state. INVISIBLE keeps
		// the hidden bar's space in the layout.
		if(historyHotelListVo.isDiamond()){
			mHolder.ratingbar.setVisibility(View.INVISIBLE);
			mHolder.ratingbar2.setVisibility(View.VISIBLE);
			// A star code of zero or below sets the bar to 0; for example a code of 4 sets a
			// rating of 4.0.
			if(historyHotelListVo.getStarCode()>0){
				mHolder.ratingbar2.setRating((float)historyHotelListVo.getStarCode());
			}else {
				mHolder.ratingbar2.setRating(0f);
			}
		}else {
			mHolder.ratingbar.setVisibility(View.VISIBLE);
			mHolder.ratingbar2.setVisibility(View.INVISIBLE);
			if(historyHotelListVo.getStarCode()>0){
				mHolder.ratingbar.setRating((float)historyHotelListVo.getStarCode());
			}else {
				mHolder.ratingbar.setRating(0f);
			}
		}
		return convertView;
	}

	class storeHotelHolder {
		private TextView hotelName;
		private RatingBar ratingbar;
		private RatingBar ratingbar2;
		private TextView grade;
		private TextView name;
	}

}
