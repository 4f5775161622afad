/*
 * Feeds a list of airline rows, each showing an icon picked from the airline's code, its name and
 * its phone number. getView reuses recycled rows: the first time a row is built, its three child
 * views are looked up once and cached in a holder stored as the view's tag. Later calls only
 * rebind data to the cached views.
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
import cn.obladex.travelsky.activity.viewholder.AirlineCompanyHolder;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class AirlineCompanyAdapter extends BaseAdapter{

	private LayoutInflater mInflater ;
	private List<AirLineCodeVo> airlineCompanyList;
	
	/**
	 * Keeps the caller's list reference, so getCount and getItem see later changes made to that
	 * same list.
	 */
	public AirlineCompanyAdapter(Context context, List<AirLineCodeVo> airlineCompanyList){
		mInflater = LayoutInflater.from(context);
		this.airlineCompanyList = airlineCompanyList;
	}
	
	@Override
	public int getCount() {
		return airlineCompanyList.size();
	}

	@Override
	public Object getItem(int position) {
		return airlineCompanyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AirlineCompanyHolder holder = null;
		if(convertView == null){
			holder = new AirlineCompanyHolder();
			convertView = mInflater.inflate(R.layout.ticket_flight_airport_company_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.user_pwd);
			holder.name = (TextView) convertView.findViewById(R.id.tv1);
			holder.phone = (TextView) convertView.findViewById(R.id.tv2);
			convertView.setTag(holder);
		}else{
			holder = (AirlineCompanyHolder) convertView.getTag();
		}
		// The icon is resolved from the airline code on every bind, so a recycled row never keeps
		// the previous airline's icon.
		AirLineCodeVo airline = (AirLineCodeVo) getItem(position);
		holder.icon.setImageResource(ItktUtil.getFlightIconResId(airline.getCode()));
		holder.name.setText(airline.getName());
		holder.phone.setText(airline.getTelPhone());
		
		return convertView;
	}

}
