/*
 * Shows daily weather for a stay, one row for each WeatherInfoModel. Row 0 is labelled 明天, and
 * later rows carry a date worked out from the current time. Each row shows a low-to-high
 * temperature range, or 暂无 when either end is missing. When a weather description and image URL
 * exist, the icon loads asynchronously. The URL is kept as the image view's tag, so a late result
 * is dropped if the row has been rebound.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flights.WeatherInfoModel;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 停留期间天气
 */
public class WeatherAdapter extends BaseAdapter {
	/**
	 * Must be non-null, since getCount calls size on it.
	 */
	private List<WeatherInfoModel> list;
	private LayoutInflater inflater;

	public WeatherAdapter(Context context, List<WeatherInfoModel> list) {
		this.list = list;
		// Fetched once from the context and reused for every row inflation.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Every call binds this position's data, whether the view is new or recycled.
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ticket_flight_airport_weather_listitem, null);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.temperature = (TextView) convertView.findViewById(R.id.temperature);
			viewHolder.weather_status = (TextView) convertView.findViewById(R.id.weather_status);
			viewHolder.weather = (ImageView) convertView.findViewById(R.id.weather);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WeatherInfoModel bean = list.get(position);
		if(position == 0){
			viewHolder.time.setText("明天");
		}else{
			// Passes the current time and position + 1 to TimeUtil.getDateAfter, so position 1
			// passes 2, and formats the result with TimeUtil.dmd.
			viewHolder.time.setText(TimeUtil.parseDateToString(TimeUtil.dmd,TimeUtil.getDateAfter(new Date(), position+1)));
		}
		
		String lowTimerature = bean.getLowTemperature();
		String topTimerature = bean.getTopTemperature();

		// "".endsWith(x) is true only for an empty x, so both values must be non-null and
		// non-empty. For example, 12 and 20 show as 12~20.
		if (lowTimerature != null && !"".endsWith(lowTimerature) && topTimerature != null && !"".equals(topTimerature)) {
			viewHolder.temperature.setText(lowTimerature + "~" + topTimerature);
		} else {
			viewHolder.temperature.setText("暂无");
		}

		// The tag and image are reset on every bind, so a callback still pending for an earlier
		// URL fails its tag check.
		viewHolder.weather.setTag(null);
		viewHolder.weather.setImageDrawable(null);
		String weather = bean.getWeather();
		if (TextUtil.stringIsNull(weather)) {
			viewHolder.weather_status.setText("暂无");
		} else {
			viewHolder.weather_status.setText(bean.getWeather());
			final ImageView startWeather = viewHolder.weather;
			final String imageUrl = bean.getImageUrl();
			ItktLog.d("WeatherAdapter====>position="+position+",imageUrl="+imageUrl);
			// Without a URL, the image is left empty.
			if(TextUtil.stringIsNotNull(imageUrl)){
				viewHolder.weather.setTag(imageUrl);
				// Made visible only when a URL exists. Without one, the view keeps whatever
				// visibility it already had.
				viewHolder.weather.setVisibility(View.VISIBLE);
				AsyncImageLoader.loadPNGBitmap(imageUrl, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap) {
						// Compares by equals against the current tag, so only the URL the row last
						// asked for is drawn.
						if (bitmap != null && imageUrl.equals(startWeather.getTag())) {
							ItktLog.d("imageUrl====>" + imageUrl);
							startWeather.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one row.
	 */
	private class ViewHolder {
		private TextView time;// 日期
		private TextView temperature;// 温度
		private TextView weather_status;// 天气状况
		private ImageView weather;
	}

}
