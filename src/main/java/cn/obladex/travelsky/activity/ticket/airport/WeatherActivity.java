/*
 * Shows the weather for one airport: a current-conditions header plus a list of the remaining
 * forecast entries. onCreate picks the source of the data from the "from" extra; getDataAsyncTask
 * queries by airportCode and hands the result to initViews, which also renders data passed in
 * directly. airportCode, cityName, from and retCode are fields shared with the base class, and
 * onActivityResult uses retCode to decide whether to query again.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.WeatherAdapter;
import cn.obladex.travelsky.beans.flights.WeatherInfoModel;
import cn.obladex.travelsky.beans.flights.WeatherInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

public class WeatherActivity extends AirlPortBaseActivity implements View.OnClickListener {

	private WeatherInfoVo weatherInfoVo;
	private TextView description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base onCreate
		// runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_airport_weather);

		// Must follow setContentView, because initTitle looks its views up in that layout.
		initTitle();
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		initAirportView();
		// There are three entry paths. From HomeActivity the result arrives in the intent and no
		// request is made. From TicketSelectDetailActivity the code and name arrive in the intent,
		// and the name also overwrites the app-wide ItktApplication.overallAirPortName. Otherwise
		// the app-wide airport is fetched and its name is shown.
		if(TextUtil.stringIsNotNull(from) && from.equals("HomeActivity")){
			weatherInfoVo = (WeatherInfoVo) intent.getSerializableExtra("weatherInfoVo");
			cityName = intent.getStringExtra("cityName");
			airportView.setText(cityName);
			initViews(weatherInfoVo);
		}else if(TextUtil.stringIsNotNull(from) && from.equals("TicketSelectDetailActivity")){
			airportCode = intent.getStringExtra("airportCode");
			ItktApplication.overallAirPortName = intent.getStringExtra("airportName");
			getDataAsyncTask();
			airportView.setText(ItktApplication.overallAirPortName);
		}else{
			airportCode = ItktApplication.overallAirportCode;
			getDataAsyncTask();
			airportView.setText(ItktApplication.overallAirPortName);
		}
		
		
	}

	private void initTitle(){
		titleView = (TextView) findViewById(R.id.title_text);
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		mainBody = (LinearLayout)findViewById(R.id.view_mainBody);
		titleView.setText("天气");
		
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}
	
	/**
	 * before runs the query for whatever airportCode holds at that moment. after shows a toast for
	 * a negative status code and otherwise renders the result. exception is empty, so a failed
	 * request leaves the screen unchanged.
	 */
	private void getDataAsyncTask() {
		new ItktAsyncTask<Void, Void, WeatherInfoVo>() {

			@Override
			public WeatherInfoVo before(Void... params)
			throws Exception {
				WeatherInfoVo bean = RemoteImpl.getInstance().queryWeatherInfoVo(airportCode);
				ItktLog.d("airportCode=====>" + airportCode);
				return bean;
			}

			@Override
			public void exception() {

			}

			@Override
			public void after(WeatherInfoVo result) {
				if(result.getStatusCode() < 0){
					showShortToastMessage(result.getMessage());
				}else{
					// Stores the airport code in the bean's city name. initViews does not read
					// that field.
					result.setCityName(airportCode);
					initViews(result);
				}
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// retCode 0 queries the same airport again. retCode 1 first takes cityName as the new
		// airport code. Either branch resets retCode to -1, so a later result with no new
		// selection does not query again.
		if(retCode == 0){
			getDataAsyncTask();
			retCode = -1;
		}else if (retCode == 1){
			airportCode = cityName;
			getDataAsyncTask();
			retCode = -1;
		}
	}

	/**
	 * A null bean shows "未知天气数据". A bean with an empty list shows its own message. Otherwise entry
	 * 0 fills the header and the rest go to the list. For example, 4 entries put entry 0 in the
	 * header and entries 1 to 3 in the ListView.
	 */
	private void initViews(WeatherInfoVo bean) {
		description = (TextView) findViewById(R.id.description);
		LinearLayout tv1 = (LinearLayout) findViewById(R.id.tv1);
		if(bean==null){
			description.setVisibility(View.VISIBLE);
			tv1.setVisibility(View.GONE);
			description.setText("未知天气数据");

		}else{
			List<WeatherInfoModel> list = bean.getWeatherInfoList();
			if(ItktUtil.listIsNotNull(list)){
				description.setVisibility(View.GONE);
				tv1.setVisibility(View.VISIBLE);
				final ImageView weather = (ImageView) findViewById(R.id.weather);
				TextView time = (TextView) findViewById(R.id.time);
				TextView weather_status = (TextView) findViewById(R.id.weather_status);
				TextView temperature = (TextView) findViewById(R.id.temperature);
				TextView wind_power = (TextView) findViewById(R.id.wind_power);
				TextView air_quality = (TextView) findViewById(R.id.air_quality);
				ListView weather_list = (ListView) findViewById(R.id.weather_list);
				WeatherInfoModel modelBean = list.get(0);
				String imageUrl = modelBean.getImageUrl();
				if(TextUtil.stringIsNotNull(imageUrl)){
					// The icon loads asynchronously. The callback sets it only for a non-null
					// bitmap, so a failed load leaves the ImageView as it was.
					AsyncImageLoader.loadPNGBitmap(imageUrl, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap) {
							if(bitmap!=null){
								weather.setImageBitmap(bitmap);
							}
						}
					});
				}

				time.setText("更新时间 "+bean.getUpdateDate());
				weather_status.setText("天气："+modelBean.getWeather());
				// Shows low, then high, with no unit. A low of 3 and a high of 12 give "3/12".
				temperature.setText(""+modelBean.getLowTemperature()+"/"+modelBean.getTopTemperature());
				wind_power.setText("风力："+modelBean.getWind());
				air_quality.setText("空气质量："+modelBean.getAirQuality());

				// subList(1, size) is empty when the list has one entry, so the ListView then
				// shows nothing.
				weather_list.setAdapter(new WeatherAdapter(this,list.subList(1, list.size())));

			}else{
				description.setVisibility(View.VISIBLE);
				tv1.setVisibility(View.GONE);
				description.setText(bean.getMessage());
			}

		}
	}

	@Override
	public void onClick(View v) {
	}


}
