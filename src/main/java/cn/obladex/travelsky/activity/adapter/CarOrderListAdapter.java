/*
 * Renders car-rental orders as list rows, using the holder pattern so each recycled row's seven
 * text views are found once and kept in its tag. Each bind shows the car name and type
 * description, the date part of the submit, pick-up and return times, the total price and the
 * status. It also picks the status badge background from the status text. setOrderList only
 * replaces the list reference and does not itself trigger a redraw.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.CarOrderViewHolder;
import cn.obladex.travelsky.beans.car.CarOderVo;

import java.util.List;

public class CarOrderListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<CarOderVo> orderList;
	
	public List<CarOderVo> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<CarOderVo> orderList) {
		this.orderList = orderList;
	}

	public CarOrderListAdapter(Context mContext,
			List<CarOderVo> orderList){
		this.mContext = mContext;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarOrderViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_order_list_item, null);
			holder = new CarOrderViewHolder();
			holder.carName = (TextView) convertView.findViewById(R.id.tv1);
			holder.typeDesc= (TextView) convertView.findViewById(R.id.tv2);
			holder.submitDate = (TextView) convertView.findViewById(R.id.time);
			holder.takeDate = (TextView) convertView.findViewById(R.id.tv3);
			holder.returnDate = (TextView) convertView.findViewById(R.id.tv4);
			holder.orderPrice = (TextView) convertView.findViewById(R.id.tv5);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_id);
			convertView.setTag(holder);
		}else{
			holder = (CarOrderViewHolder) convertView.getTag();
		}
		CarOderVo carOrder = orderList.get(position);
		holder.carName.setText(carOrder.getCarName());
		holder.typeDesc.setText(carOrder.getTypeDesc());
		// Keeps only the text before the first space, so a value like "A B" shows as "A" followed
		// by the fixed suffix. A value without a space is shown whole, and a null date throws
		// here.
		holder.submitDate.setText(carOrder.getSubmitDate().split(" ")[0] + "提交");
		holder.takeDate.setText(carOrder.getTakeDate().split(" ")[0]);
		holder.returnDate.setText(carOrder.getReturnDate().split(" ")[0]);
		holder.orderPrice.setText(carOrder.getTotalPrice());
		holder.orderStatus.setText(carOrder.getOrderStatus());
		// Only the exact status text 已取消 gets the grey background, and every other status,
		// including null, gets the green one. Both branches set the background, so a recycled row
		// never keeps the previous order's badge.
		if("已取消".equals(carOrder.getOrderStatus())){
			holder.orderStatus.setBackgroundResource(R.drawable.huise);
			
		}else {
			holder.orderStatus.setBackgroundResource(R.drawable.green_bg);
			
		}
		
		
		return convertView;
	}

}
