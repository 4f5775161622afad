/*
 * Shows a list of trains as ListView rows, one row for each Train in the backing list. getView
 * inflates train_list_listitem only when there is no view to recycle. It caches the row's child
 * views in a ViewHolder stored as the view's tag. Every call then rebinds that holder to the train
 * at the given position. setList swaps the list that getCount and getView read, without notifying
 * the view.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainSeat;

import java.util.List;

/**
 * 火车票列表数据适配器
 * @ClassName: TrainListAdapter
 */
public class TrainListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null, since getCount calls size on it.
	 */
	private List<Train> list;// 车次列表
	private LayoutInflater inflater;

	public TrainListAdapter(Context context, List<Train> list) {
		this.context = context;
		this.list = list;
		// Fetched once from the context and reused for every row inflation.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a new row and holder are
		// built; otherwise the holder comes back from the tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.train_list_listitem, null);

			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);

			viewHolder.start_time = (TextView) convertView
					.findViewById(R.id.start_time);
			viewHolder.end_time = (TextView) convertView
					.findViewById(R.id.end_time);

			viewHolder.start_station = (TextView) convertView
					.findViewById(R.id.start_station);
			viewHolder.end_station = (TextView) convertView
					.findViewById(R.id.end_station);

			viewHolder.took = (TextView) convertView.findViewById(R.id.took);

			viewHolder.train_number = (TextView) convertView
					.findViewById(R.id.train_number);

			viewHolder.price = (TextView) convertView
					.findViewById(R.id.price_id);

			viewHolder.seatType1 = (TextView) convertView
					.findViewById(R.id.seat_type1);

			viewHolder.seatType2 = (TextView) convertView
					.findViewById(R.id.seat_type2);

			viewHolder.seatType3 = (TextView) convertView
					.findViewById(R.id.seat_type3);

			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Train bean = list.get(position);

		// Both icons are set on every call, so a recycled row never keeps the previous train's
		// start or end marker.
		if (bean.getIfStart()) {
			viewHolder.iv1.setImageResource(R.drawable.image_start);
		} else {
			viewHolder.iv1.setImageResource(R.drawable.image_pass);
		}

		if (bean.getIfEnd()) {
			viewHolder.iv2.setImageResource(R.drawable.image_end);
		} else {
			viewHolder.iv2.setImageResource(R.drawable.image_pass);
		}

		viewHolder.start_time.setText(bean.getStartTime());
		viewHolder.end_time.setText(bean.getArriveTime());

		viewHolder.start_station.setText(bean.getFromStationName());
		viewHolder.end_station.setText(bean.getToStationName());

		// The colon-separated parts are read as days, hours and minutes from the left. For example
		// "1:05:30" shows 1天05小时30分, "05:30" shows 05小时30分, and "45" shows 45分.
		String[] time = bean.getRunTime().split(":");
		if (time.length == 3) {
			viewHolder.took.setText(time[0] + "天" + time[1] + "小时" + time[2]
					+ "分");
		} else if (time.length == 2) {
			viewHolder.took.setText(time[0] + "小时" + time[1] + "分");
		} else if (time.length == 1) {
			viewHolder.took.setText(time[0] + "分");
		}
		viewHolder.train_number.setText(bean.getTrainNumber());

		List<TrainSeat> trainSeats = bean.getTrainSeats();

		// The lowest price gets the 起 suffix, so 120 shows as 120起.
		viewHolder.price.setText(bean.getBottomPrice() + "起");

		// A seat list of any size other than zero, one or two takes the last branch, which reads entries
		// 0 to 2. At most three seat types are shown.
		if (trainSeats.size() == 1) {
			// Slots beyond the seat count are set to empty strings, so a recycled row does not
			// show the previous train's seats.
			TrainSeat trainSeat = trainSeats.get(0);
			viewHolder.seatType1.setText(trainSeat.getName() + " "
					+ trainSeat.getCount());
			viewHolder.seatType2.setText("");
			viewHolder.seatType3.setText("");
		} else if (trainSeats.size() == 2) {

			TrainSeat trainSeat = trainSeats.get(0);
			TrainSeat trainSeat2 = trainSeats.get(1);
			viewHolder.seatType1.setText(trainSeat.getName() + " "
					+ trainSeat.getCount());
			viewHolder.seatType2.setText(trainSeat2.getName() + " "
					+ trainSeat2.getCount());
			viewHolder.seatType3.setText("");

		} else if (trainSeats.isEmpty()) {
			viewHolder.seatType1.setText("");
			viewHolder.seatType2.setText("");
			viewHolder.seatType3.setText("");
		} else {
			TrainSeat trainSeat = trainSeats.get(0);
			TrainSeat trainSeat2 = trainSeats.get(1);
			TrainSeat trainSeat3 = trainSeats.get(2);
			viewHolder.seatType1.setText(trainSeat.getName() + " "
					+ trainSeat.getCount());
			viewHolder.seatType2.setText(trainSeat2.getName() + " "
					+ trainSeat2.getCount());
			viewHolder.seatType3.setText(trainSeat3.getName() + " "
					+ trainSeat3.getCount());
		}

		return convertView;
	}

	/**
	 * 更改数据集合
	 * 
	 * @param list
	 *            需要更换的数据集合
	 */
	public void setList(List<Train> list) {
		// Only the reference is replaced. The rows change once the list view asks the adapter
		// again.
		this.list = list;
	}

	/**
	 * Static, so it holds no reference to the adapter. It caches the views of one inflated row.
	 */
	static class ViewHolder {

		public ImageView iv1;
		public ImageView iv2;

		public TextView start_time;
		public TextView end_time;

		public TextView start_station;
		public TextView end_station;

		public TextView took;

		public TextView train_number;

		public TextView price;

		public TextView seatType1;

		public TextView seatType2;

		public TextView seatType3;

	}

	/**
	 * Maps a day count to a label and its visibility. 1 hides the label, 3 and 4 get fixed text,
	 * and any other value, such as 2, shows (第2日).
	 */
	private void matchDays(TextView textView, int days) {
		switch (days) {
		case 1:
			textView.setVisibility(View.GONE);
			break;
		case 3:
			textView.setVisibility(View.VISIBLE);
			textView.setText("第三天");
			break;
		case 4:
			textView.setVisibility(View.VISIBLE);
			textView.setText("第四天");
			break;
		default:
			textView.setVisibility(View.VISIBLE);
			textView.setText("(第" + days + "日)");
			break;
		}
	}
}
