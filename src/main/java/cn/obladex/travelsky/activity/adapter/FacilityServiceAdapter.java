/*
 * Shows airport services as grid items by name. Tapping an item opens WapClientActivity with the
 * service, a type of 808 and the airport code given to the constructor. The click listener is
 * attached in getView to the whole row and closes over that row's ServiceVo.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.flights.ServiceVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 机场的移动互联网服务，点击进入服务详情页
 */
public class FacilityServiceAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceVo> data;
	private String airportCode;

	public FacilityServiceAdapter(Context context, List<ServiceVo> data, String airportCode) {
		this.context = context;
		this.data = data;
		this.airportCode = airportCode;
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
		TextViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_flight_facility_service_griditem, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.facility_name);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		final ServiceVo service = data.get(position);
		holder.tv1.setText(service.getName());
		// The listener is replaced on each bind, so a recycled row opens the service it shows now
		// rather than the one it was inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WapClientActivity.class);
				intent.putExtra("type", 808);
				// It is passed as an intent extra, so ServiceVo has to be Serializable or
				// Parcelable.
				intent.putExtra("bean", service);
				// The same code goes with every item, because it is fixed for the whole adapter.
				intent.putExtra("airportCode", airportCode);
				ItktUtil.intentForward(context, intent);
			}
		});
		return convertView;
	}
}
