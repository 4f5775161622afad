/*
 * Shows star-level choices from a list of integer codes. Each code maps to a fixed label in the
 * shared hotel_sift_item row, and the row at the constructor's index is checked. Views are reused
 * through a TextViewHolder kept as the view's tag. The labels are chosen here rather than taken
 * from the data.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;

import java.util.List;

public class HotelSiftStarLevelAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Level codes. Only 0, 1, 3, 4 and 5 have a label. For example, the list [0, 3, 5] shows "不限",
	 * "三星", "五星".
	 */
	private List<Integer> data;
	private int index;

	public HotelSiftStarLevelAdapter(Context context, List<Integer> data, int index) {
		mLayoutInflater = LayoutInflater.from(context);
		this.data = data;
		this.index = index;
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
		TextViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.hotel_sift_item, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tvtext);
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Unboxing the element to int means a null entry in the list throws NullPointerException
		// here.
		int level = data.get(position);
		// A code with no case, such as 2, sets no text. A reused view then keeps the label of the
		// row it last showed, and a new view keeps the layout's own text.
		switch (level) {
		case 1: // 经济
			holder.tv1.setText("经济");
			break;
		case 3: // 三星
			holder.tv1.setText("三星");
			break;
		case 4: // 四星
			holder.tv1.setText("四星");
			break;
		case 5: // 五星
			holder.tv1.setText("五星");
			break;
		case 0: // 不限
			holder.tv1.setText("不限");
			break;

		default:
			break;
		}
		// Always setting or clearing the check keeps a reused row from showing the previous row's
		// selection.
		if(index == position){
			holder.ctv.setChecked(true);
		}else{
			holder.ctv.setChecked(false);
		}
		return convertView;
	}

}
