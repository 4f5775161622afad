/*
 * Shows train ticket orders as ListView rows. Each row displays price, train number, stations and
 * dates, plus a status label. getView inflates train_order_list_item when there is no recycled
 * view and keeps its child views in a ViewHodler tag. Every call rebinds the holder to the order
 * at that position. The status label's text and background are chosen from the order's status
 * code. setOrderList swaps the backing list, for example after filtering.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.train.TrainOrder;

import java.util.List;

/**
 * 火车票订单列表适配器
 *
 */
public class TrainOrderListAdapter extends BaseAdapter {
	private Context context;
	private List<TrainOrder> orderList;

	public TrainOrderListAdapter(Context context, List<TrainOrder> orderList) {
		this.context = context;
		// Must be non-null, since getCount calls size on it.
		this.orderList = orderList;

	}

	/**
	 * 设置过滤后的订单数据
	 * @param filterList 需要填充到列表的数据集合
	 */
	public void setOrderList(List<TrainOrder> filterList) {
		// Only the reference is replaced, with no notification, so the caller must have the list
		// view redraw.
		this.orderList = filterList;
	}

	@Override
	public int getCount() {
		return orderList.size();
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHodler viewHodler = null;
		if (null == convertView) {
			// The inflater is taken from the context on each inflation, which happens only when no
			// view is recycled.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.train_order_list_item, null);
			viewHodler = new ViewHodler();
			viewHodler.ticketPrice = (TextView) convertView
					.findViewById(R.id.ticket_price);
			viewHodler.orderType = (TextView) convertView
					.findViewById(R.id.order_type);
			viewHodler.trianNum = (TextView) convertView
					.findViewById(R.id.train_number_id);
			viewHodler.startStation = (TextView) convertView
					.findViewById(R.id.start_station);
			viewHodler.arriveStation = (TextView) convertView
					.findViewById(R.id.arrive_station);
			viewHodler.startDate = (TextView) convertView
					.findViewById(R.id.start_date);
			viewHodler.submitDate = (TextView) convertView
					.findViewById(R.id.submit_date);
			// The holder is kept as the tag so recycled rows reuse the looked-up views.
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		TrainOrder bean = orderList.get(position);

		viewHodler.ticketPrice.setText(bean.getOrderTotal());
		viewHodler.trianNum.setText(bean.getTrainNumber());
		viewHodler.startStation.setText(bean.getFromStationName());
		viewHodler.arriveStation.setText(bean.getToStationName());
		viewHodler.startDate.setText(bean.getStartDate());
		viewHodler.submitDate.setText(bean.getOrderDate());
		// The status must not be null, because equals is called on it. Codes 1 and 2 share a
		// background. Code 4 shows only the pay_fail background and no text. Any other code, such
		// as 6, clears the text and background of the row.
		String orderStatus = bean.getOrderStatus();
		// Each branch sets both text and background, so a recycled row never keeps an earlier
		// order's status. For example, code "3" gives 已出票 on green_bg.
		if (orderStatus.equals("1")) {
			viewHodler.orderType.setText("待支付");
			viewHodler.orderType.setBackgroundResource(R.drawable.daizhifu);
		} else if (orderStatus.equals("2")) {
			viewHodler.orderType.setText("出票中");
			viewHodler.orderType.setBackgroundResource(R.drawable.daizhifu);
		} else if (orderStatus.equals("3")) {
			viewHodler.orderType.setText("已出票");
			viewHodler.orderType
					.setBackgroundResource(R.drawable.green_bg);
		} else if (orderStatus.equals("4")) {
			viewHodler.orderType.setText("");
			viewHodler.orderType.setBackgroundResource(R.drawable.pay_fail);
		} else if (orderStatus.equals("5")) {
			viewHodler.orderType.setText("已取消");
			viewHodler.orderType.setBackgroundResource(R.drawable.huise);
		} else if (orderStatus.equals("7")) {
			viewHodler.orderType.setText("有退票");
			viewHodler.orderType.setBackgroundResource(R.drawable.lvse);
		} else if (orderStatus.equals("8")) {
			viewHodler.orderType.setText("已退票");
			viewHodler.orderType.setBackgroundResource(R.drawable.lvse);
		} else {
			viewHodler.orderType.setText("");
			// Resource id 0 removes the background.
			viewHodler.orderType.setBackgroundResource(0);
		}

		return convertView;
	}

	/**
	 * Caches the seven text views of one row. Being static, it holds no reference to the adapter.
	 */
	static class ViewHodler {
		public TextView ticketPrice;
		public TextView orderType;
		public TextView trianNum;
		public TextView startStation;
		public TextView arriveStation;
		public TextView startDate;
		public TextView submitDate; //订单提交时间

	}

}
