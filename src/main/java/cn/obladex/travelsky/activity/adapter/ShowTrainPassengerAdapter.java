/*
 * Lists saved train passengers, each row showing name, id number and a checkbox that mirrors the
 * passenger's checked flag. Tapping the row's LinearLayout starts TrainPassengerEditActivity for a
 * result with request code 2, passing the passenger and its position.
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
import cn.obladex.travelsky.activity.train.ShowTrainPassengerActivity;
import cn.obladex.travelsky.activity.train.TrainPassengerEditActivity;
import cn.obladex.travelsky.activity.viewholder.ShowPassengerViewHolder;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 火车票常用乘客列表：勾选乘客，点击姓名编辑乘客
 */
public class ShowTrainPassengerAdapter extends BaseAdapter {

	private List<TrainOrderPassengerInfoVo> data;
	private LayoutInflater mInflater;
	private ShowTrainPassengerActivity activity;

	public ShowTrainPassengerAdapter(Context context, List<TrainOrderPassengerInfoVo> list) {
		mInflater = LayoutInflater.from(context);
		data = list;
		// The context must be a ShowTrainPassengerActivity; any other context makes this cast
		// throw ClassCastException when the adapter is built.
		activity = (ShowTrainPassengerActivity) context;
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
			convertView = mInflater.inflate(R.layout.show_passenger_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_id);
			convertView.setTag(holder);
		} else {
			holder = (ShowPassengerViewHolder) convertView.getTag();
		}
		final TrainOrderPassengerInfoVo passenger = data.get(position);
		holder.tv1.setText(passenger.getPassengerName());
		holder.tv2.setText(passenger.getIdNo());
		// Set visible on every bind, whatever the layout declares.
		holder.checkbox.setVisibility(View.VISIBLE);
		// The adapter only displays isChecked and attaches no listener to the box, so other code
		// must record toggles on the passenger and refresh the list.
		holder.checkbox.setChecked(passenger.isChecked());
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 编辑结果（200修改、300删除）按position回到这一行
				Intent intent = new Intent(activity, TrainPassengerEditActivity.class);
				intent.putExtra("trainpassenger", passenger);
				intent.putExtra("position", position);
				// The activity's result handling has to match request code 2.
				ItktUtil.intentFowardResult(activity, intent, 2);
			}
		});
		return convertView;
	}
}
