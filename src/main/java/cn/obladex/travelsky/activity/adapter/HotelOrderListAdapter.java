/*
 * Shows hotel orders as list rows. getView inflates a row only once, caches its seven TextViews in
 * a ViewHolder stored as the view tag, and on every call rewrites each field from the HotelOrderVo
 * at that position. Because of this, a recycled row never keeps another order's text or state
 * badge. The backing list can be swapped with setList.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.hotel.HotelOrderVo;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

/**
 * 酒店订单列表的Adapter
 * 
 */
public class HotelOrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list; getCount reads its size, so it must not be null when the list view asks for
	 * rows.
	 */
	private List<HotelOrderVo> list;

	public HotelOrderListAdapter(Context context,List<HotelOrderVo> list) {
		super();
		this.list = list;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only replaces the reference and does not notify the list view, so the caller must call
	 * notifyDataSetChanged afterwards or the list keeps its old row count.
	 */
	public void setList(List<HotelOrderVo> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only for a brand-new row; then the layout is inflated and its views
		// are looked up once, and later calls reuse the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout attributes on the item layout's root element
			// are not applied.
			convertView = inflater.inflate(R.layout.hotel_order_listitem, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.roomType = (TextView) convertView.findViewById(R.id.roomType);
			holder.scheduleDate = (TextView) convertView.findViewById(R.id.scheduleDate);
			holder.checkInDate = (TextView) convertView.findViewById(R.id.checkInDate);
			holder.checkOutDate = (TextView) convertView.findViewById(R.id.checkOutDate);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.stateCode = (TextView) convertView.findViewById(R.id.stateCode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Dates are shown exactly as the bean returns them, with a fixed label before or after; no
		// date parsing happens here.
		HotelOrderVo bean = list.get(position);
		holder.name.setText(bean.getHotelName());
		holder.roomType.setText(bean.getRoomTypeName());
		holder.scheduleDate.setText(bean.getScheduleDate()+" 提交");
		holder.checkInDate.setText("入住 : "+bean.getCheckInDate());
		holder.checkOutDate.setText("离店 : "+bean.getCheckOutDate());
		holder.money.setText(TextUtil.formatPrice(bean.getTotelMoney()));
		
		// The state code arrives as text; a null or non-numeric value makes parseInt throw
		// NumberFormatException. Codes 0 to 4 map to processing, not checked in, settled,
		// cancelled and confirmed, and each sets both the label and its background. Any other code
		// clears both.
		switch (Integer.parseInt(bean.getStateCode())) {
		case 0:
			holder.stateCode.setText("处理中");
			holder.stateCode.setBackgroundResource(R.drawable.daizhifu);
			break;
		case 1:
			holder.stateCode.setText("未入住");
			holder.stateCode.setBackgroundResource(R.drawable.huise);
			break;
		case 2:
			holder.stateCode.setText("已结账");
			holder.stateCode.setBackgroundResource(R.drawable.green_bg);
			break;
		case 3:
			holder.stateCode.setText("已取消");
			holder.stateCode.setBackgroundResource(R.drawable.huise);
			break;
		case 4:
			holder.stateCode.setText("已确认");
			holder.stateCode.setBackgroundResource(R.drawable.green_bg);
			break;
		default:
			holder.stateCode.setText("");
			holder.stateCode.setBackgroundResource(0);
			break;
		}
		return convertView;
	}

	/**
	 * Kept in each row's tag so findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		private TextView name;// 酒店名称
		private TextView roomType;// 房间类型名称
		private TextView scheduleDate;// 预定时间
		private TextView checkInDate;// 入住时间
		private TextView checkOutDate;// 离店时间
		private TextView money;// 合计总价格
		private TextView stateCode;// 订单状态
	}

}
