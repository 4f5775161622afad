/*
 * Lists saved train contacts, each row showing name, phone and a checkbox that mirrors the
 * contact's checked flag. Tapping the row's LinearLayout starts TrainContactEditActivity for a
 * result with request code 2, carrying the PickVo and its position. It uses the same row layout
 * and holder as the train passenger list.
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
import cn.obladex.travelsky.activity.train.TrainContactEditActivity;
import cn.obladex.travelsky.activity.train.TrainContactListActivity;
import cn.obladex.travelsky.activity.viewholder.ShowPassengerViewHolder;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 火车票常用联系人列表：勾选的是已选联系人，点击姓名编辑联系人
 */
public class TrainContactListAdapter extends BaseAdapter {

	private List<PickVo> data;
	private Context mContext;

	public TrainContactListAdapter(Context context, List<PickVo> list) {
		// The context is stored without a cast but is cast to TrainContactListActivity on click,
		// so a wrong context type fails only when a row is tapped.
		mContext = context;
		data = list;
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
		ShowPassengerViewHolder holder;
		if (convertView == null) {
			holder = new ShowPassengerViewHolder();
			// Inflating with a null parent means the layout parameters on the row's root in XML
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.show_passenger_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_id);
			convertView.setTag(holder);
		} else {
			holder = (ShowPassengerViewHolder) convertView.getTag();
		}
		final PickVo pickVo = data.get(position);
		holder.tv1.setText(pickVo.getName());
		holder.tv2.setText(pickVo.getPhone());
		holder.checkbox.setVisibility(View.VISIBLE);
		// Display only: nothing in this adapter updates isCheck from the checkbox.
		holder.checkbox.setChecked(pickVo.isCheck());
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 编辑结果（200修改、300删除）按position回到这一行
				Intent intent = new Intent(mContext, TrainContactEditActivity.class);
				intent.putExtra("pickVo", pickVo);
				intent.putExtra("position", position);
				// The list activity has to check for the same request code 2.
				ItktUtil.intentFowardResult((TrainContactListActivity) mContext, intent, 2);
			}
		});
		return convertView;
	}
}
