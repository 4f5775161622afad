/*
 * Shows search results as a plain list of city names, one CityVo per row.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flights.CityVo;

import java.util.List;

public class CityContactSerachAdapter extends BaseAdapter {

	private List<CityVo> cityAllList;
	
	private Context context;
	
	
	public CityContactSerachAdapter(Context context, List<CityVo> cityAllList) {
		this.context = context;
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
		TextView view;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_select_city_search_item, null);
			// The inflated layout's root is cast straight to a TextView below, so that layout must
			// have a TextView as its root. The tag is set to the view itself, and the cast is
			// repeated on every bind.
			convertView.setTag(convertView);
		}
		view = (TextView) convertView;
		view.setText(city.getName());
		return convertView;
	}

}
