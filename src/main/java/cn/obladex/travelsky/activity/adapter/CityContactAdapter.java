/*
 * Feeds a city picker list where some rows carry a header above the city name. Row 0 can show a
 * "hot" heading whose text is chosen by type. Rows from flagLength onward show a first-letter
 * heading whenever their letter differs from the previous row's. The header is a layout inside
 * each row that is switched between visible and gone, not a separate row type.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.viewholder.CityContactViewHolder;
import cn.obladex.travelsky.beans.flights.CityVo;

import java.util.List;

public class CityContactAdapter extends BaseAdapter {

	private List<CityVo> cityAllList;

	private Context context;

	private int flagLength;// 标志位长度(从此位置起按首字母分组显示索引)

	private int type; // 2:飞机,4:汽车站

	public CityContactAdapter(Context context, int flagLength, List<CityVo> cityAllList, int type) {
		this.context = context;
		this.flagLength = flagLength;
		this.cityAllList = cityAllList;
		this.type = type;
	}

	public void setFlagLength(int flagLength) {
		this.flagLength = flagLength;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCityAllList(List<CityVo> cityAllList) {
		this.cityAllList = cityAllList;
	}

	@Override
	public int getCount() {
		return cityAllList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityVo city = cityAllList.get(position);
		CityContactViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_select_city_item, null);
			viewHolder = new CityContactViewHolder();
			viewHolder.tvCatalog = (TextView) convertView.findViewById(R.id.title_text);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_id);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityContactViewHolder) convertView.getTag();
		}
		// ItktApplication.IS_HOT is a static flag. When it is set, row 0 always gets the hot
		// heading, and this takes precedence over the letter rule even when flagLength is 0.
		if (position == 0 && ItktApplication.IS_HOT) {
			viewHolder.layout.setVisibility(View.VISIBLE);
			String ss;
			if (type == 2) { // 飞机
				ss = "热门机场";
			} else if (type == 4) { // 汽车站
				ss = "热门车站";
			} else {
				ss = "热门城市";
			}
			viewHolder.tvCatalog.setText(ss);
		} else if (position >= flagLength) {
			String catalog = city.getFirstLetter();
			String lastCatalog = "";
			// The guard only matters when flagLength is 0 and IS_HOT is false; row 0 then compares
			// against an empty string and shows its letter. Otherwise, a row whose letter matches
			// the one above it hides its header, so in a run of "B" rows only the first shows "B".
			if (position - 1 != -1) {
				lastCatalog = cityAllList.get(position - 1).getFirstLetter();
			}
			if (catalog.equals(lastCatalog)) {
				viewHolder.layout.setVisibility(View.GONE);
			} else {
				viewHolder.layout.setVisibility(View.VISIBLE);
				viewHolder.tvCatalog.setText(catalog);
			}
		} else {
			// Rows below flagLength, other than the hot row, show no header.
			viewHolder.layout.setVisibility(View.GONE);
		}

		viewHolder.tvNick.setText(city.getName());

		return convertView;
	}

}
