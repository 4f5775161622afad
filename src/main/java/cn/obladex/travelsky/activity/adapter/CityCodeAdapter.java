/*
 * Shows a list of AirLineCodeVo entries, one row per entry. Each row holds the entry's name
 * followed by its code, plus an icon that ItktUtil.getFlightIconResId picks from the code. Rows
 * are recycled through the nested holder kept in the view tag.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class CityCodeAdapter extends BaseAdapter implements ListAdapter {
	private Context mContext;
	private List<AirLineCodeVo> date;
	/**
	 * Holds the holder of the row most recently bound; getView reassigns it on every call, so it
	 * only means something inside that call.
	 */
	private CityCodeHolder cityCodeHolder;

	/**
	 * Replaces the backing list. getCount and getView read the field directly, so the next pass
	 * over the adapter uses the new list.
	 */
	public void setDate(List<AirLineCodeVo> date) {
		this.date = date;
	}

	public CityCodeAdapter(Context mContext, List<AirLineCodeVo> date) {
		this.mContext = mContext;
		this.date = date;
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			cityCodeHolder = new CityCodeHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_item, null);
			cityCodeHolder.bt = (TextView) convertView.findViewById(R.id.bt_id);
			cityCodeHolder.iv = (ImageView) convertView.findViewById(R.id.iv_id);
			convertView.setTag(cityCodeHolder);
		} else {
			cityCodeHolder = (CityCodeHolder) convertView.getTag();
		}
		String code = date.get(position).getCode();
		// Name and code are joined with no separator between them.
		cityCodeHolder.bt.setText(date.get(position).getName() + code);
		cityCodeHolder.iv.setImageResource(ItktUtil.getFlightIconResId(code));
		return convertView;
	}

	private class CityCodeHolder {
		private TextView bt;
		private ImageView iv;
	}
}
