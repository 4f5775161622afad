/*
 * Lists passengers by name and, for adults (type 0), certificate number, otherwise birthday. In
 * center mode the checkbox is hidden and the text may be wider; otherwise the checkbox mirrors
 * isChecked. Tapping a row starts an editor for result with request code 2, passing the passenger
 * and its position. In center mode the editor is TrainPassengerEditActivity with an isFromCenter
 * extra, otherwise TicketPassengerDetailActivity. The constructor casts its context to
 * ShowPassengerActivity, which also serves for dp conversion and for starting the editors.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPassengerActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketPassengerDetailActivity;
import cn.obladex.travelsky.activity.train.TrainPassengerEditActivity;
import cn.obladex.travelsky.activity.viewholder.ShowPassengerViewHolder;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 查看乘机人列表展示适配器
 * 
 */
public class ShowPassengerAdapter extends BaseAdapter {

	// 存放数据的集合
	private List<PassengerModel> data;
	// 布局的解析器
	private LayoutInflater mInflater;
	// 上下文
	private ShowPassengerActivity showPassengerActivity;
	// 是否是个人中心跳转
	private boolean isFromCenter;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param list
	 *            List，数据源
	 * @param isFromCenter
	 *            boolean，是否是从个人中心跳转
	 */
	public ShowPassengerAdapter(Context context, List<PassengerModel> list, boolean isFromCenter) {
		mInflater = LayoutInflater.from(context);
		data = list;
		// Any context that is not a ShowPassengerActivity throws ClassCastException here, at
		// construction.
		showPassengerActivity = (ShowPassengerActivity) context;
		this.isFromCenter = isFromCenter;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShowPassengerViewHolder holder = null;
		if (convertView == null) {
			holder = new ShowPassengerViewHolder();
			convertView = mInflater.inflate(R.layout.show_passenger_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_id);

			convertView.setTag(holder);
		} else
			holder = (ShowPassengerViewHolder) convertView.getTag();
		final PassengerModel passenger = data.get(position);
		holder.tv1.setText(passenger.getName());
		// Type 0 is an adult, who shows a certificate number; any other type shows the birthday
		// instead.
		if (passenger.getType() == 0) {
			holder.tv2.setText(passenger.getCertNum());
		} else {
			holder.tv2.setText(passenger.getBirthday());
		}
		// 个人中心跳转时不显示勾选框，证件号文本可以更宽
		if (isFromCenter) {
			// Both branches set the checkbox's visibility and width limit, so a recycled row never
			// carries the other mode's layout.
			holder.checkbox.setVisibility(View.GONE);
			holder.tv2.setMaxWidth(ItktUtil.convertDiptoPx(showPassengerActivity, 200));
		} else {
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.checkbox.setChecked(passenger.isChecked());
			holder.tv2.setMaxWidth(ItktUtil.convertDiptoPx(showPassengerActivity, 170));
		}

		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The class given here is always replaced by setClass below; only the center
				// branch adds the isFromCenter extra.
				Intent intent = new Intent(showPassengerActivity, TrainPassengerEditActivity.class);
				if (isFromCenter) {
					intent.setClass(showPassengerActivity, TrainPassengerEditActivity.class);
					intent.putExtra("isFromCenter", true);
				} else {
					intent.setClass(showPassengerActivity, TicketPassengerDetailActivity.class);
				}
				intent.putExtra("passenger", passenger);
				intent.putExtra("position", position);
				// 如果不是个人中心，可使用checkbox，此界面有两种状态，一种是从个人中心跳转过来的，只能查看和编辑，另一种是从其它界面跳转过来的，可查看编辑，还可以单选选中
				ItktUtil.intentFowardResult(showPassengerActivity, intent, 2);
			}
		});
		// Returns false so long presses are not consumed.
		holder.ll.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		return convertView;
	}

}
