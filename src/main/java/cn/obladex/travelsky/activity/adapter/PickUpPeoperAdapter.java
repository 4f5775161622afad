/*
 * Lists pickup people by name and phone. When not opened from the personal center, each row's
 * checkbox shows the PickVo's isCheck flag. Tapping a row opens EditPickupActivity for result with
 * request code 200, passing the item, a "from" value of 40 and the center flag. The click handler
 * casts the context to ShowPickupPeople, so the adapter must be built with that activity.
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
import cn.obladex.travelsky.activity.ticket.ticket.EditPickupActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPickupPeople;
import cn.obladex.travelsky.activity.viewholder.ShowPassengerViewHolder;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 取票人列表展示适配器
 */
public class PickUpPeoperAdapter extends BaseAdapter {
	//需要展示的取票人列表数据
	private List<PickVo> data;
	//上下文
	private Context mContext;
	//是否为个人中心跳转
	private boolean isFromCenter;

	/**
	 * Only replaces the list reference; rows are not redrawn until notifyDataSetChanged is called.
	 */
	public void setData(List<PickVo> data) {
		this.data = data;
	}

	/**
	 * 
	 * @param context 上下文
	 * @param list 数据源
	 * @param isFromCenter 是否为个人中心跳转
	 */
	public PickUpPeoperAdapter(Context context, List<PickVo> list, boolean isFromCenter) {
		mContext = context;
		data = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowPassengerViewHolder holder = null;
		if (convertView == null) {
			holder = new ShowPassengerViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.show_passenger_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_id);

			convertView.setTag(holder);
		} else
			holder = (ShowPassengerViewHolder) convertView.getTag();
		final PickVo pickVo = data.get(position);
		holder.tv1.setText(pickVo.getName());
		holder.tv2.setText(pickVo.getPhone());
		// isFromCenter is fixed for the adapter, so every row takes the same branch; in center
		// mode the checkbox keeps whatever visibility the layout gives it.
		if (!isFromCenter) {
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.checkbox.setChecked(pickVo.isCheck());
		}
		// A new listener is made on each bind and captures the final pickVo, so a recycled row
		// always opens the item it currently shows.
		holder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EditPickupActivity.class);
				intent.putExtra("pickVo", pickVo);
				intent.putExtra("from", 40);
				intent.putExtra("isFromCenter", isFromCenter);
				//此界面有两种状态，一种是从个人中心跳转过来的，只能查看和编辑，另一种是从其它界面跳转过来的，可查看编辑，还可以单选选中
				ItktUtil.intentFowardResult((ShowPickupPeople) mContext, intent, 200);
			}
		});
		return convertView;
	}

}
