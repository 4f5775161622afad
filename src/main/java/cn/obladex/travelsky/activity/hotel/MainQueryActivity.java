/*
 * Builds a hotel search from a check-in date, a check-out date, a city and an optional keyword
 * filter, then opens QueryResultActivity with them packed into a HotelQueryRequestArgsVo. onCreate
 * wires the views and calls initParams, which sets a default city and today/tomorrow dates through
 * setFlightDate; launch extras can then preset a hotel-name search. Clicks open the calendar,
 * keyword and city pickers under request codes 1, 2, 15 and 402. Their results come back through
 * onActivityResult, which updates the date strings, type, keyword, city code and the shared
 * ItktApplication.departureCity that the query button later reads.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.hotel.HotelQueryRequestArgsVo;
import cn.obladex.travelsky.beans.hotel.MetroInfoVo;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.calendar.MCalendar;

import java.util.Calendar;

/**
 * 酒店预订
 */
public class MainQueryActivity extends AbstractActivity implements
		View.OnClickListener {

	// 参数部分
	private RelativeLayout hotelCheckInDateLayout; // 入住时间布局
	private RelativeLayout hotelCheckOutDateLayout; // 退房时间布局
	private TextView departureWeek; // 时间布局的星期
	private TextView departureMonth; // 时间布局的月份
	private TextView departureDay; // 时间布局的日期
	private TextView arrivalWeek; // 到达的星期
	private TextView arrivalMonth; // 到达的月份
	private TextView arrivalDay; // 到达的日期

	private RelativeLayout hotelCheckInCityLayout; // 入住城市布局
	private RelativeLayout hotelKeyWordLayout; // 入住位置布局
	private TextView tvtext; // 关键字
	private TextView departureTextView; // 出发城市
	private String keyword = "";
	/**
	 * Chooses which request field the keyword fills at query time: 0 administrative area, 1 and 3
	 * metro coordinates, 2 business area, 88 hotel name; -1 or any other value adds no keyword
	 * filter.
	 */
	private int type = -1; // 关键字筛选类型

	// 查询按钮
	private Button queryBtn;

	/**
	 * Written only by setFlightDate from MCalendar.getDate, and parsed back with TimeUtil.sdf1
	 * whenever the dates are compared.
	 */
	private String starteDate;

	private String endDate;

	/**
	 * Kept with the dates so the request carries the weekday text shown on screen.
	 */
	private String checkInWeek, checkOutWeek;

	/**
	 * Sent as the check-in city and also passed to the keyword screen.
	 */
	private String departureCityCode;

	// 是否从订单处进入
	private boolean fromOrder;

	/**
	 * Set only by keyword results with result code 1 or 3; its coordinates are read for type 1 and
	 * 3.
	 */
	private MetroInfoVo metroInfo;

	// 重写onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		isTemplate = false;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_main_query);

		// 设置标头

		titleView = (TextView) findViewById(R.id.title_text);
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);

		titleView.setText(R.string.hotel_book);

		// 初始化布局
		hotelCheckInDateLayout = (RelativeLayout) findViewById(R.id.flight_takeoff_day);
		hotelCheckOutDateLayout = (RelativeLayout) findViewById(R.id.flight_return_day);
		departureWeek = (TextView) findViewById(R.id.time_takeoff_week_id);
		departureMonth = (TextView) findViewById(R.id.time_takeoff_month_id);
		departureDay = (TextView) findViewById(R.id.time_takeoff_day_id);
		arrivalWeek = (TextView) findViewById(R.id.time_return_week_id);
		arrivalMonth = (TextView) findViewById(R.id.time_return_month_id);
		arrivalDay = (TextView) findViewById(R.id.time_return_day_id);

		hotelCheckInCityLayout = (RelativeLayout) findViewById(R.id.rl1);
		hotelKeyWordLayout = (RelativeLayout) findViewById(R.id.rl2);

		// 关键字
		tvtext = (TextView) findViewById(R.id.tvtext);

		// 出发地
		departureTextView = (TextView) findViewById(R.id.tv3);

		// 查询按钮
		queryBtn = (Button) findViewById(R.id.btn);

		// 为时间布局添加事件
		hotelCheckInDateLayout.setOnClickListener(this);
		hotelCheckOutDateLayout.setOnClickListener(this);

		hotelKeyWordLayout.setOnClickListener(this);

		queryBtn.setOnClickListener(this);

		// Runs before the launch extras are read, so a city passed in the extras replaces the
		// default; the dates stay today and tomorrow.
		initParams();

		// 为入住城市布局添加事件
		hotelCheckInCityLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();

				// ACTION_DOWN tints the city text as pressed feedback; ACTION_UP restores the
				// colour and opens the city picker. Returning true consumes the touch, so no click
				// listener is needed for this layout.
				switch (action) {
				case MotionEvent.ACTION_DOWN: // 按下

					departureTextView.setTextColor(getResources().getColor(
							R.color.flight_title_text));

					break;
				case MotionEvent.ACTION_UP: // 松开

					departureTextView.setTextColor(getResources().getColor(
							R.color.text_black));
					Intent intent = new Intent(MainQueryActivity.this,
							TicketSelectCityActivity.class);
					// 402 is used both as the extras and as the request code; case 402 of
					// onActivityResult reads the "departure" and "departureCode" extras.
					intent.putExtra("citySelect", 402);
					intent.putExtra("type", 402);
					ItktUtil.intentFowardResult(MainQueryActivity.this, intent,
							402);
					break;

				}

				return true;
			}

		});

		// 读取启动参数，非订单处进入时按酒店名称查询
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromOrder = bundle.getBoolean("fromPage", false);
			// When not from an order, the screen is preset as a hotel-name search (type 88) in the
			// given city, and the shared departure city is overwritten too.
			if (!fromOrder) {

				tvtext.setText(bundle.getString("hotelName"));

				departureTextView.setText(bundle.getString("city"));

				type = 88;

				keyword = tvtext.getText().toString();

				ItktApplication.departureCity = bundle.getString("city");

				departureCityCode = bundle.getString("cityCode");

			}

		}

		// From an order, the left button goes through onClick to backPressed, which returns to
		// HomeActivity; otherwise it just finishes with the close animation and also wires the
		// right button.
		if (fromOrder) {
			templateButtonLeft.setOnClickListener(this);
		} else {

			// 为添加返回按钮添加事件监听
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();
					MainQueryActivity.this
							.overridePendingTransition(
									R.anim.anim_activity_close_in,
									R.anim.anim_activity_close_out);

				}
			});

			// 添加右边酒店按钮事件
			templateButtonRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Logged-out users are routed through the login check before the stored-hotels
					// list opens.
					if (!ItktUtil.isLogin()) {
						ItktUtil.intentForwardValidateLogin(
								MainQueryActivity.this,
								StoreHotelListActivity.class, new Intent());
					} else {
						ItktUtil.intentForwardNetWork(MainQueryActivity.this,
								StoreHotelListActivity.class);
					}

				}
			});

		}

	}

	/**
	 * REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of stacking a new
	 * one, and this screen then finishes.
	 */
	private void backPressed() {
		if (fromOrder) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		if (fromOrder) {
			backPressed();
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_activity_close_in,
				R.anim.anim_activity_close_out);
	}

	// 重写onClick方法，处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮逻辑
		case R.id.title_but_left:

			backPressed();

			break;

		// 关键字事件
		case R.id.rl2:

			Intent intent = new Intent(this, KeyWordActivity.class);

			String key = tvtext.getText().toString();

			if (!"".equals(key)) {
				intent.putExtra("keyword", tvtext.getText().toString());
			} else {
				intent.putExtra("keyword", "");
			}

			intent.putExtra("departureCityCode", departureCityCode);
			ItktUtil.intentFowardResult(this, intent, 15);

			break;

		// 查询按钮事件

		case R.id.btn:

			// Both dates are parsed to milliseconds. Equal dates pass this check with a span of 0;
			// only a check-in later than the check-out is rejected here.
			long sd = TimeUtil.parseStringToLong(TimeUtil.sdf1, starteDate);
			long ed = TimeUtil.parseStringToLong(TimeUtil.sdf1, endDate);

			if (sd > ed) {
				showShortToastMessage("入住时间不能大于退房时间。");
				break;
			}

			// Whole days come from integer division. For example, the 1st to the 22nd gives 21 >
			// 20 and is rejected, while the 1st to the 21st (20 days) is allowed.
			if ((ed - sd) / (60 * 60 * 24 * 1000) > 20) {
				showShortToastMessage("如果您需要入住酒店超过20天，请您致电400-000-0000，我们会竭诚为您服务。");
				break;
			}

			HotelQueryRequestArgsVo mHotelQueryRequestArgsVo = new HotelQueryRequestArgsVo();

			mHotelQueryRequestArgsVo.setCheckInCity(departureCityCode);

			mHotelQueryRequestArgsVo
					.setCheckInCityName(ItktApplication.departureCity);

			mHotelQueryRequestArgsVo.setCheckInDate(starteDate);

			mHotelQueryRequestArgsVo.setCheckOutDate(endDate);

			mHotelQueryRequestArgsVo.setCheckInWeek(checkInWeek);

			mHotelQueryRequestArgsVo.setCheckOutWeek(checkOutWeek);

			// The keyword text or the metro coordinates go into the field that matches the filter
			// type picked in the keyword screen.
			switch (type) {
			case 0: // 行政区

				mHotelQueryRequestArgsVo.setAdministrativeArea(tvtext.getText()
						.toString());

				break;
			case 1:
				mHotelQueryRequestArgsVo.setLatitude(metroInfo.getLatitude());
				mHotelQueryRequestArgsVo.setLongitude(metroInfo.getLongitude());
				break;
			case 2:
				mHotelQueryRequestArgsVo
						.setBusinessArea(tvtext.getText().toString());
				break;
			case 3:

				mHotelQueryRequestArgsVo.setLatitude(metroInfo.getLatitude());
				mHotelQueryRequestArgsVo.setLongitude(metroInfo.getLongitude());

				break;
			case 88: // 酒店

				mHotelQueryRequestArgsVo.setHotelName(tvtext.getText()
						.toString());
				break;

			default:

				break;
			}

			Intent intent2 = new Intent(this, QueryResultActivity.class);
			intent2.putExtra("hotelQueryRequestArgsVo",
					mHotelQueryRequestArgsVo);

			intentForwardNetWork(this, 102, intent2);

			break;

		// The extra "type" and the request code are both 1 for check-in and 2 for check-out,
		// matching setFlightDate's type argument; the current date is passed so the calendar can
		// show it.
		case R.id.flight_takeoff_day:

			Intent takeoffIntent = new Intent(this, CalendarActivity.class);
			takeoffIntent.putExtra("type", 1);
			takeoffIntent.putExtra("calendarType", 2);
			takeoffIntent.putExtra("date", starteDate);
			// 返回在回调中判断日期冲突
			startActivityForResult(takeoffIntent, 1);
			break;
		case R.id.flight_return_day:

			Intent returnIntent = new Intent(this, CalendarActivity.class);
			returnIntent.putExtra("type", 2);
			returnIntent.putExtra("calendarType", 2);
			returnIntent.putExtra("date", endDate);
			// 返回在回调中判断日期冲突
			startActivityForResult(returnIntent, 2);
			break;
		}

	}

	/**
	 * 触发事件设置时间
	 * 
	 * @param type
	 */
	public void setFlightDate(int type, Calendar c) {

		MCalendar cal = TimeUtil.getDateStyle(c);
		// Type 1 updates the check-in views and fields; any other value updates check-out.
		if (type == 1) {

			checkInWeek = cal.getWeek();

			departureWeek.setText(checkInWeek);
			departureMonth.setText(cal.getMonth());
			departureDay.setText(cal.getDay());

			starteDate = cal.getDate();

		} else {

			checkOutWeek = cal.getWeek();

			arrivalWeek.setText(checkOutWeek);
			arrivalMonth.setText(cal.getMonth());
			arrivalDay.setText(cal.getDay());

			endDate = cal.getDate();

		}

	}

	/**
	 * 初始化参数部分 1。出发城市 2。日期
	 */
	private void initParams() {

		ItktApplication.departureCity = "北京";
		departureCityCode = "0101";
		departureTextView.setText(ItktApplication.departureCity);

		// One Calendar is reused: setFlightDate reads it before add mutates it, so check-in is
		// today and check-out is tomorrow.
		Calendar c = Calendar.getInstance();
		setFlightDate(1, c);
		c.add(Calendar.DAY_OF_MONTH, 1);
		setFlightDate(2, c);

	}

	/**
	 * 接收日期、关键字及城市选择页面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Results without data are ignored. Result code 900 clears the keyword and its type,
		// whatever the request code.
		if (data != null) {
			if (resultCode == 900) {
				// 清空关键字和类型
				type = -1;
				tvtext.setText("");

			} else {
				switch (requestCode) {
				case 1:

					// 获取时间
					Calendar c = (Calendar) data
							.getSerializableExtra("calendar");

					setFlightDate(1, c);

					// 在这里对时间的校验

					long sd = TimeUtil.parseStringToLong(TimeUtil.sdf1,
							starteDate);
					long ed = TimeUtil.parseStringToLong(TimeUtil.sdf1, endDate);

					// A check-in on or after the check-out pushes the check-out to the day after
					// the new check-in, e.g. check-in 10th with check-out 8th gives check-out
					// 11th. c was already read by setFlightDate, so mutating it here is harmless.
					if (sd >= ed) {
						c.add(Calendar.DAY_OF_MONTH, 1);
						setFlightDate(2, c);
					}

					break;

				case 2:

					// 获取时间
					Calendar re = (Calendar) data
							.getSerializableExtra("calendar");

					setFlightDate(2, re);

					// 在这里对时间的校验

					long sd2 = TimeUtil.parseStringToLong(TimeUtil.sdf1,
							starteDate);
					long ed2 = TimeUtil.parseStringToLong(TimeUtil.sdf1,
							endDate);

					// Mirror of the check-in case: a check-out on or before the check-in pulls the
					// check-in back to the day before the new check-out.
					if (sd2 >= ed2) {
						re.add(Calendar.DAY_OF_MONTH, -1);
						setFlightDate(1, re);
					}

					break;

				case 15: // 关键字回调

					switch (resultCode) {
					// Codes 1 and 3 return a MetroInfoVo whose name becomes the keyword; other
					// codes return the keyword as a plain string.
					case 1:
						metroInfo = (MetroInfoVo) data
								.getSerializableExtra("keyword");

						keyword = metroInfo.getName();
						break;
					case 3:
						metroInfo = (MetroInfoVo) data
								.getSerializableExtra("keyword");

						keyword = metroInfo.getName();

						break;
					case 900: // 清空关键字
						type = -1;
						tvtext.setText("");
						break;
					default:

						keyword = data.getStringExtra("keyword");

						break;
					}

					// The text is replaced only by a non-empty keyword, but the type is always
					// re-read from "siftType", defaulting to -1.
					if (TextUtil.stringIsNotNull(keyword)) {
						tvtext.setText(keyword);
					}

					type = data.getIntExtra("siftType", -1);

					break;

				case 402:

					ItktApplication.departureCity = data
							.getStringExtra("departure");

					departureCityCode = data.getStringExtra("departureCode");

					String tempCity = departureTextView.getText().toString();

					// Picking a different city clears the keyword and its type; picking the same
					// city keeps them.
					if (!tempCity.equals(ItktApplication.departureCity)) {
						tvtext.setText("");
						type = -1;
					}

					departureTextView.setText(ItktApplication.departureCity);

					break;
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the keyword state and the application-wide hotel filter object so they do not
		// carry over.
		tvtext.setText("");
		type = -1;

		ItktApplication.mHotelFitelterVo = null;
	}

}
