/*
 * Screen where the user creates a flight-ticket reservation: a route, a date window, a
 * departure-time window, a text-message time window and a maximum cabin discount. onCreate wires
 * the views, and initParams fills defaults for a Beijing to Shanghai route starting today or
 * tomorrow. Three range sliders write their labels into String fields, and the discount slider
 * also sets cabinDiscount. City and calendar pickers return through onActivityResult into the
 * code, name and date fields. On submit, onClick validates the dates, then Tast sends every field
 * to RemoteImpl and returns a TicktReservationModel to the caller with result code 11.
 */
package cn.obladex.travelsky.activity.ticket.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.TicktReservationModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.calendar.MCalendar;
import cn.obladex.travelsky.widget.RangeSeekBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加机票预约 Activity
 * 
 */
public class AddTicketReservationActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * The two flippers are advanced together by the toggle button, with the same animation,
	 * whenever departure and arrival are swapped.
	 */
	private ViewFlipper mFlipper;
	private ViewFlipper mFlipper2;
	// 预约时间段初始化数据
	private String flyPeriod = "06:00";
	/**
	 * These defaults must agree with the thumb positions set in each slider's onCreate callback:
	 * flight window 0 to 18 gives "06:00"-"24:00", and text-message window 0 to 24 gives
	 * "00:00"-"24:00".
	 */
	private String endPeriod = "24:00";
	private String smsTime = "00:00";
	private String endSmsTime = "24:00";
	/**
	 * Label for the discount slider; its default matches cabinDiscount 6 and discount thumb
	 * position 2.
	 */
	private String displayDiscount = "6折以下";
	private TextView fly_period;
	private TextView sms_period;
	private Button addTickeReservationBtn;
	private TextView discount_period;
	private RangeSeekBar rangeSeekBar;
	private RangeSeekBar rangeSeekBar_sms;
	private RangeSeekBar rangeSeekBar_discount;
	/**
	 * Scratch result of setSelected, kept between calls, so an unmatched value and type pair
	 * returns the label from the previous call.
	 */
	private String selectedValue;
	/**
	 * Numeric discount sent to the server; setSelected changes it only for type 2.
	 */
	private int cabinDiscount = 6;

	private TextView departureWeek;
	private TextView departureMonth;
	private TextView departureDay;

	private TextView arrivalWeek;
	private TextView arrivalMonth;
	private TextView arrivalDay;

	private TextView departureTextView;
	private TextView arrivalTextView;
	private TextView departureTextView2;
	private TextView arrivalTextView2;
	private RelativeLayout arrivalRelativeLayoutDate;

	/**
	 * Airport codes such as "PEK"; the matching display names are held in departureCity and
	 * arrivalCity, and the toggle swaps both pairs together.
	 */
	private String departure;
	private String arrival;

	private String departureCity;
	private String arrivalCity;
	/**
	 * Dates kept as year-month-day strings joined by hyphens; onClick splits starteDate on "-" and
	 * expects exactly three numeric parts.
	 */
	private String starteDate;
	private String endDate;

	/**
	 * initView must run before the listeners are attached, because they are set on the fields it
	 * fills. initParams runs last, so the default cities and dates land in views that already
	 * exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_ticket_flight_reservation);
		titleView.setText(R.string.addticketreservation);
		initView();
		findViewById(R.id.toggle_id).setOnClickListener(this);
		departureTextView.setOnClickListener(this);
		arrivalTextView.setOnClickListener(this);
		departureTextView2.setOnClickListener(this);
		arrivalTextView2.setOnClickListener(this);
		findViewById(R.id.flight_takeoff_day).setOnClickListener(this);
		arrivalRelativeLayoutDate.setOnClickListener(this);
		addTickeReservationBtn.setOnClickListener(this);
		setListener();
		initParams();
	}

	/**
	 * init view fields
	 */
	private void initView() {
		fly_period = (TextView) findViewById(R.id.fly_period);
		sms_period = (TextView) findViewById(R.id.sms_period);
		discount_period = (TextView) findViewById(R.id.discount_period);

		rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
		rangeSeekBar_sms = (RangeSeekBar) findViewById(R.id.rangeSeekBar_sms);
		rangeSeekBar_discount = (RangeSeekBar) findViewById(R.id.rangeSeekBar_discount);

		departureWeek = (TextView) findViewById(R.id.time_takeoff_week_id);
		departureMonth = (TextView) findViewById(R.id.time_takeoff_month_id);
		departureDay = (TextView) findViewById(R.id.time_takeoff_day_id);

		arrivalWeek = (TextView) findViewById(R.id.time_return_week_id);
		arrivalMonth = (TextView) findViewById(R.id.time_return_month_id);
		arrivalDay = (TextView) findViewById(R.id.time_return_day_id);

		// 出发城市
		departureTextView = (TextView) findViewById(R.id.flight_takeoff_id);
		// 目的城市
		arrivalTextView = (TextView) findViewById(R.id.flight_return_id);

		// 出发城市2
		departureTextView2 = (TextView) findViewById(R.id.flight_takeoff_id2);
		// 目的城市2
		arrivalTextView2 = (TextView) findViewById(R.id.flight_return_id2);

		// 返回日期
		arrivalRelativeLayoutDate = (RelativeLayout) findViewById(R.id.flight_return_day);
		addTickeReservationBtn = (Button) findViewById(R.id.addTickeReservation);
		mFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mFlipper2 = (ViewFlipper) findViewById(R.id.flipper2);

	}

	/**
	 * 设置滑动条监听
	 * 
	 */
	private void setListener() {
		rangeSeekBar.setListener(new RangeSeekBar.RangeSeekBarListener() {

			@Override
			public void onCreate(int index, float value) {
				// Thumb 0 at index 0 and thumb 1 at index 18 correspond to 06:00 and 24:00 under
				// setSelected type 0.
				rangeSeekBar.setThumbValue(0, 0);
				rangeSeekBar.setThumbValue(1, 18);
				fly_period.setText(flyPeriod + "-" + endPeriod);
			}

			@Override
			public void onSeek(int index, float value) {

				// Index 0 is the start thumb and index 1 the end thumb, and each updates its own
				// bound. The label is rebuilt from both fields, so the other bound keeps its last
				// value.
				if (index == 0) {
					flyPeriod = setSelected((int) value, 0);
				} else if (index == 1) {
					endPeriod = setSelected((int) value, 0);
				}

				fly_period.setText(flyPeriod + "-" + endPeriod);
			}

		});
		rangeSeekBar_sms.setListener(new RangeSeekBar.RangeSeekBarListener() {
			@Override
			public void onCreate(int index, float value) {
				// The text-message slider covers 0 to 24, one step per hour, from 00:00 to 24:00.
				rangeSeekBar_sms.setThumbValue(0, 0);
				rangeSeekBar_sms.setThumbValue(1, 24);
				sms_period.setText(smsTime + "-" + endSmsTime);
			}

			@Override
			public void onSeek(int index, float value) {
				if (index == 0) {
					smsTime = setSelected((int) value, 1);
				} else if (index == 1) {
					endSmsTime = setSelected((int) value, 1);
				}

				sms_period.setText(smsTime + "-" + endSmsTime);
			}

		});
		rangeSeekBar_discount.setListener(new RangeSeekBar.RangeSeekBarListener() {
			@Override
			public void onCreate(int index, float value) {
				// Only thumb 0 is placed; position 2 maps to the "6折以下" label and cabinDiscount 6.
				rangeSeekBar_discount.setThumbValue(0, 2);
				discount_period.setText(displayDiscount);
			}

			@Override
			public void onSeek(int index, float value) {
				if (index == 0) {
					displayDiscount = setSelected((int) value, 2);
				}

				discount_period.setText(displayDiscount);
			}

		});
	}

	/**
	 * Maps a slider index to a label by type. Type 0 gives hour 6 plus the index, so value 4
	 * becomes "10:00", valid 0 to 18. Type 1 gives the index as the hour, so value 4 becomes
	 * "04:00", valid 0 to 24. Type 2 gives discount labels 4 to 8 for indices 0 to 4 and also sets
	 * cabinDiscount. Any other pair leaves selectedValue unchanged.
	 */
	private String setSelected(int value, int type) {
		if (value == 0 && type == 0) {
			selectedValue = "06:00";
		} else if (value == 0 && type == 1) {
			selectedValue = "00:00";
		} else if (value == 0 && type == 2) {
			selectedValue = "4折以下";
			cabinDiscount = 4;
		} else if (value == 1 && type == 0) {
			selectedValue = "07:00";
		} else if (value == 1 && type == 1) {
			selectedValue = "01:00";
		} else if (value == 1 && type == 2) {
			selectedValue = "5折以下";
			cabinDiscount = 5;
		} else if (value == 2 && type == 0) {
			selectedValue = "08:00";
		} else if (value == 2 && type == 1) {
			selectedValue = "02:00";
		} else if (value == 2 && type == 2) {
			selectedValue = "6折以下";
			cabinDiscount = 6;
		} else if (value == 3 && type == 0) {
			selectedValue = "09:00";
		} else if (value == 3 && type == 1) {
			selectedValue = "03:00";
		} else if (value == 3 && type == 2) {
			selectedValue = "7折以下";
			cabinDiscount = 7;
		} else if (value == 4 && type == 0) {
			selectedValue = "10:00";
		} else if (value == 4 && type == 1) {
			selectedValue = "04:00";
		} else if (value == 4 && type == 2) {
			selectedValue = "8折以下";
			cabinDiscount = 8;
		} else if (value == 5 && type == 0) {
			selectedValue = "11:00";
		} else if (value == 5 && type == 1) {
			selectedValue = "05:00";
		} else if (value == 6 && type == 0) {
			selectedValue = "12:00";
		} else if (value == 6 && type == 1) {
			selectedValue = "06:00";
		} else if (value == 7 && type == 0) {
			selectedValue = "13:00";
		} else if (value == 7 && type == 1) {
			selectedValue = "07:00";
		} else if (value == 8 && type == 0) {
			selectedValue = "14:00";
		} else if (value == 8 && type == 1) {
			selectedValue = "08:00";
		} else if (value == 9 && type == 0) {
			selectedValue = "15:00";
		} else if (value == 9 && type == 1) {
			selectedValue = "09:00";
		} else if (value == 10 && type == 0) {
			selectedValue = "16:00";
		} else if (value == 10 && type == 1) {
			selectedValue = "10:00";
		} else if (value == 11 && type == 0) {
			selectedValue = "17:00";
		} else if (value == 11 && type == 1) {
			selectedValue = "11:00";
		} else if (value == 12 && type == 0) {
			selectedValue = "18:00";
		} else if (value == 12 && type == 1) {
			selectedValue = "12:00";
		} else if (value == 13 && type == 0) {
			selectedValue = "19:00";
		} else if (value == 13 && type == 1) {
			selectedValue = "13:00";
		} else if (value == 14 && type == 0) {
			selectedValue = "20:00";
		} else if (value == 14 && type == 1) {
			selectedValue = "14:00";
		} else if (value == 15 && type == 0) {
			selectedValue = "21:00";
		} else if (value == 15 && type == 1) {
			selectedValue = "15:00";
		} else if (value == 16 && type == 0) {
			selectedValue = "22:00";
		} else if (value == 16 && type == 1) {
			selectedValue = "16:00";
		} else if (value == 17 && type == 0) {
			selectedValue = "23:00";
		} else if (value == 17 && type == 1) {
			selectedValue = "17:00";
		} else if (value == 18 && type == 0) {
			selectedValue = "24:00";
		} else if (value == 18 && type == 1) {
			selectedValue = "18:00";
		} else if (value == 19 && type == 1) {
			selectedValue = "19:00";
		} else if (value == 20 && type == 1) {
			selectedValue = "20:00";
		} else if (value == 21 && type == 1) {
			selectedValue = "21:00";
		} else if (value == 22 && type == 1) {
			selectedValue = "22:00";
		} else if (value == 23 && type == 1) {
			selectedValue = "23:00";
		} else if (value == 24 && type == 1) {
			selectedValue = "24:00";
		}

		return selectedValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggle_id:
			// Swaps the codes and the names in the same step, so the code sent to the server
			// always matches the city shown.
			String temp = departure;
			departure = arrival;
			arrival = temp;
			temp = departureCity;
			departureCity = arrivalCity;
			arrivalCity = temp;

			departureTextView.setText(departureCity);
			arrivalTextView.setText(arrivalCity);

			departureTextView2.setText(departureCity);
			arrivalTextView2.setText(arrivalCity);

			mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

			mFlipper2.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			mFlipper2.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

			mFlipper.showNext();
			mFlipper2.showNext();
			break;
		case R.id.flight_takeoff_id:
			// The opposite city is passed to the picker. Request code 50 is what onActivityResult
			// uses to store the answer as the departure.
			Intent intent = new Intent(this, TicketSelectCityActivity.class);
			intent.putExtra("type", 50);
			intent.putExtra("citySelect", 401);
			intent.putExtra("arrival", arrivalCity);
			ItktUtil.intentFowardResult(this, intent, 50);// 进入 城市选择
			break;
		case R.id.flight_takeoff_day:
			intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("date", starteDate);
			startActivityForResult(intent, 1);
			break;
		case R.id.flight_return_id:
			intent = new Intent(this, TicketSelectCityActivity.class);
			intent.putExtra("type", 40);
			intent.putExtra("citySelect", 401);
			intent.putExtra("departure", departureCity);
			ItktUtil.intentFowardResult(this, intent, 40);
			break;
		case R.id.flight_return_day:
			intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("date", endDate);
			startActivityForResult(intent, 2);
			break;
		case R.id.addTickeReservation:
			// equalsIgnoreCase is called on departureCity, which needs it to be non-null;
			// initParams sets it before any click can happen.
			if (departureCity.equalsIgnoreCase(arrivalCity)) {
				showShortToastMessage("出发城市与到达城市 相同");
				return;
			}

			// Today is formatted with sdf1 and parsed back, which drops the time of day. Today's
			// midnight then compares equally with a start date of today, and that date passes.
			Date today = new Date();
			String day = TimeUtil.parseDateToString(TimeUtil.sdf1, today);
			long toDay = TimeUtil.parseStringToLong(TimeUtil.sdf1, day);
			long startDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1,
					starteDate);
			long returnDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1,
					endDate);

			// Checks run in order, and the first failure shows a toast and returns without
			// submitting: start before today, end before start, start more than three months
			// ahead, end more than seven days after start.
			if (startDateLong < toDay) {
				showShortToastMessage("开始时间不能早于当前时间");
				return;
			}

			if (returnDateLong < startDateLong) {
				showShortToastMessage("结束时间不能早于开始时间");
				return;
			}
			// Start dates up to exactly today plus three months pass, because only a strictly
			// later date is rejected.
			Calendar lastThreeDate = Calendar.getInstance();
			lastThreeDate.add(Calendar.MONTH, 3);
			Date d = lastThreeDate.getTime();
			String dd = TimeUtil.parseDateToString(TimeUtil.sdf1, d);
			long longDate = TimeUtil.parseStringToLong(TimeUtil.sdf1, dd);

			if (startDateLong > longDate) {
				showShortToastMessage("只能预约三个月之内的机票！");
				return;
			}

			// The same Calendar is reused. Year, month and day are overwritten with the start
			// date, with the month made zero-based. The time of day is dropped again by the sdf1
			// round trip below.
			String[] abc = starteDate.split("-");
			lastThreeDate.set(Calendar.YEAR, Integer.valueOf(abc[0]));
			lastThreeDate.set(Calendar.MONTH, Integer.valueOf(abc[1]) - 1);
			lastThreeDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(abc[2]));

			// An end date exactly seven days after the start is accepted; one day later is
			// rejected. For a start on the 10th, the latest allowed end is the 17th.
			lastThreeDate.add(Calendar.DAY_OF_MONTH, 7);
			Date sevenDay = lastThreeDate.getTime();
			String strSevenDay = TimeUtil.parseDateToString(TimeUtil.sdf1,
					sevenDay);
			long longSevenDate = TimeUtil.parseStringToLong(TimeUtil.sdf1,
					strSevenDay);
			if (returnDateLong > longSevenDate) {
				showShortToastMessage("开始日期和结束日期范围在七天内。");
				return;
			}
			// Runs the submission only after every date check has passed.
			new Tast("正在添加", false).execute();
			break;
		// Duplicates the first departure picker so the second view in the flipper behaves the
		// same.
		case R.id.flight_takeoff_id2:
			intent = new Intent(this, TicketSelectCityActivity.class);
			intent.putExtra("type", 50);
			intent.putExtra("citySelect", 401);
			intent.putExtra("arrival", arrivalCity);
			ItktUtil.intentFowardResult(this, intent, 50);// 进入 城市选择
			break;
		case R.id.flight_return_id2:
			intent = new Intent(this, TicketSelectCityActivity.class);
			intent.putExtra("type", 40);
			intent.putExtra("citySelect", 401);
			intent.putExtra("departure", departureCity);
			ItktUtil.intentFowardResult(this, intent, 40);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker that returns no Intent leaves every field unchanged.
		if (data != null) {
			switch (requestCode) {
			case 50:// 出发城市
				departure = data.getStringExtra("departureCode");
				departureCity = data.getStringExtra("departure");
				departureTextView.setText(departureCity);
				departureTextView2.setText(departureCity);
				break;
			case 40:// 达到城市
				// The arrival picker returns its result under the same "departureCode" and
				// "departure" keys as the departure picker. Only the request code decides which
				// field is written.
				arrival = data.getStringExtra("departureCode");
				arrivalCity = data.getStringExtra("departure");
				arrivalTextView.setText(arrivalCity);
				arrivalTextView2.setText(arrivalCity);
				break;
			case 1:
				Calendar calendar = (Calendar) data
						.getSerializableExtra("calendar");
				setFlightDate(1, calendar);
				break;
			case 2:
				Calendar returnCalendar = (Calendar) data
						.getSerializableExtra("calendar");
				setFlightDate(2, returnCalendar);
				break;
			default:
				break;
			}
		}
	}

	// 用于设置 开始时间和结束
	public void setFlightDate(int type, Calendar calendar) {

		// Type 1 writes the start date and views, and any other type writes the end date and
		// views. Both the date string and the week, month and day labels come from the same
		// MCalendar.
		MCalendar mcalendar = TimeUtil.getDateStyle(calendar);

		if (type == 1) {
			departureWeek.setText(mcalendar.getWeek());
			departureMonth.setText(mcalendar.getMonth());
			departureDay.setText(mcalendar.getDay());
			starteDate = mcalendar.getDate();
		} else {

			arrivalWeek.setText(mcalendar.getWeek());
			arrivalMonth.setText(mcalendar.getMonth());
			arrivalDay.setText(mcalendar.getDay());
			endDate = mcalendar.getDate();
		}
	}

	/**
	 * 方法描述：init params
	 * 
	 */
	private void initParams() {
		// 默认初始化
		departureCity = "北京";
		// The codes are set next to the names so the default route is already consistent for the
		// server call.
		arrivalCity = "上海";
		// 离开城市
		departureTextView.setText(departureCity);
		departure = "PEK";
		// 到达城市
		arrivalTextView.setText(arrivalCity);
		arrival = "SHA";
		// When the hour of day is above 12, from 13:00 on, the default start moves to tomorrow.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour > 12) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 开始时间
		setFlightDate(1, calendar);
		// 结束时间
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		// The start date is taken from calendar before the seven days are added. The default end
		// is therefore exactly seven days after the start, the largest gap the submit check
		// allows.
		setFlightDate(2, calendar);
	}

	/**
	 * Async submission task; before makes the remote call and after uses its BaseVo result.
	 */
	private class Tast extends ItktOtherAsyncTask<Void, Void, BaseVo> {
		public Tast(String message, boolean cancelable) {
			super(message, cancelable);
		}

		@Override
		public BaseVo before(Void... params) throws Exception {
			// Sends codes, not city names, along with the current period strings and the
			// cabinDiscount set by the discount slider.
			return RemoteImpl.getInstance().addTicketReservation(ItktApplication.USER_ID,
					cabinDiscount, departure, arrival, starteDate, endDate,
					flyPeriod, endPeriod, smsTime, endSmsTime);
		}

		@Override
		public void after(BaseVo result) {
			// Builds the model from local fields rather than from the server reply. Only the id
			// and the message come from result, and createTime is today as "yyyy-MM-dd".
			Intent intent = new Intent();
			Date d = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String submitDate = format.format(d);
			TicktReservationModel mTicktReservationModel = new TicktReservationModel();
			mTicktReservationModel.setArrival(arrivalCity);
			mTicktReservationModel.setCabinDiscount(cabinDiscount);
			mTicktReservationModel.setCreateTime(submitDate);
			mTicktReservationModel.setDeparture(departureCity);
			mTicktReservationModel.setEndDate(endDate);
			mTicktReservationModel.setStarteDate(starteDate);
			// result is read without a null check, so a null reply would throw here.
			mTicktReservationModel.setId(result.getId());
			intent.putExtra("ticktReservationModel", mTicktReservationModel);
			// The caller receives result code 11 with the model under the key
			// "ticktReservationModel" before this screen closes.
			setResult(11, intent);
			showShortToastMessage(result.getMessage());
			finish();
		}

		@Override
		public void exception() {
		}

	}

}
