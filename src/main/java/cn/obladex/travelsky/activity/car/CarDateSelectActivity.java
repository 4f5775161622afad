/*
 * Lets the user pick a car pickup date and time and a return date and time, checks the pair and
 * hands it back to the calling screen. The starting values and the opening hours of the two shops
 * arrive as intent extras. Tapping a date opens CalendarActivity for a result, which comes back
 * through onActivityResult into setCarDate. Tapping a time opens a dialog with hour and minute
 * wheels built from the shop hours. The field type records which time the dialog is editing, and
 * confirmTime reads the hour and minute arrays by wheel index, so those arrays must always match
 * what the wheels show.
 */
package cn.obladex.travelsky.activity.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.calendar.MCalendar;
import cn.obladex.travelsky.widget.wheeldate.OnWheelChangedListener;
import cn.obladex.travelsky.widget.wheeldate.WheelView;
import cn.obladex.travelsky.widget.wheeldate.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarDateSelectActivity extends AbstractActivity implements
		OnClickListener {

	private TextView getDateView;
	private TextView getTimeView;
	private TextView returnDateView;
	private TextView returnTimeView;
	/**
	 * Current choices as strings; times use the "HH:mm" form that setSelectedTime splits on ':'
	 * and confirmTime builds.
	 */
	private String getDate;
	private String getTime;
	private String returnDate;
	private String returnTime;
	private Intent intent;
	private WheelView hourWhellView;
	private WheelView minuteWhellView;
	private Dialog dialog;
	/**
	 * Which time the dialog edits: 1 for pickup, 2 for return; set just before showTime and read
	 * by every dialog method.
	 */
	private int type;
	/**
	 * Set only after a return date comes back from the calendar; while it is false, each new
	 * pickup date also moves the return date.
	 */
	private boolean isReturnCarTime = false; //用于判断用户是否是手动选择还车日期
	/**
	 * Wheel entries such as "08点" and "30分". The minute arrays are replaced whenever the hour
	 * wheel changes, so confirmTime must index these fields rather than copies of them.
	 */
	private String[] getHours;
	private String[] getMinutes;
	private String[] returnHours;
	private String[] returnMinutes;
	/**
	 * Opening hours as "start;end", each part "HH:mm", for example "08:30;20:00"; parsed by
	 * split(";") then split(":"), so a null or malformed value throws.
	 */
	private String getShopTime;
	private String returnShopTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_date_select);
		titleView.setText(R.string.car_date_select);
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Extras must be read before the initTime calls below, because initTime parses getShopTime
		// and returnShopTime.
		intent = getIntent();
		getDate = intent.getStringExtra("getDate");
		getTime = intent.getStringExtra("getTime");
		returnDate = intent.getStringExtra("returnDate");
		returnTime = intent.getStringExtra("returnTime");
		getShopTime = intent.getStringExtra("getShopHours");
		returnShopTime = intent.getStringExtra("returnShopHours");
		getDateView = (TextView) findViewById(R.id.user_name);
		getDateView.setText(getDate);
		getDateView.setOnClickListener(this);
		getTimeView = (TextView) findViewById(R.id.user_card_number);
		getTimeView.setText(getTime);
		getTimeView.setOnClickListener(this);
		returnDateView = (TextView) findViewById(R.id.user_phone);
		returnDateView.setText(returnDate);
		returnDateView.setOnClickListener(this);
		returnTimeView = (TextView) findViewById(R.id.user_email);
		returnTimeView.setText(returnTime);
		returnTimeView.setOnClickListener(this);
		Button btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		// initTime(dateType, timeType): dateType 1 is pickup and 2 is return; timeType 1 builds
		// hours and 2 builds minutes.
		getHours = initTime(1, 1);
		getMinutes=initTime(1, 2);
		returnHours=initTime(2, 1);
		returnMinutes=initTime(2, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:// 取车日期
			// Request code 1 marks the pickup date; onActivityResult routes it to setCarDate(1,
			// ...).
			intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("calendarType", 1);
			intent.putExtra("date", getDate);
			startActivityForResult(intent, 1);
			break;
		case R.id.user_card_number:// 取车时间
			type = 1;
			showTime();
			break;
		case R.id.user_phone:// 还车日期
			intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("calendarType", 1);
			// The return date calendar also receives the pickup date under getCarDate, next to the
			// current return date.
			intent.putExtra("getCarDate", getDate);
			intent.putExtra("date", returnDate);
			startActivityForResult(intent, 2);
			break;
		case R.id.user_email:// 还车时间
			type = 2;
			showTime();
			break;
		case R.id.btn:// 下一步
			// Both moments are parsed with TimeUtil.df and reduced to whole seconds so they
			// compare directly with now.
			Date getDat = TimeUtil.parseStringToDate(getDate + " " + getTime,
					TimeUtil.df);
			long getDatLong = getDat.getTime() / 1000;
			Date returnDat = TimeUtil.parseStringToDate(returnDate + " "
					+ returnTime, TimeUtil.df);
			long returnDatLong = returnDat.getTime() / 1000;
			Date currentDate = new Date();
			long currentDatLong = currentDate.getTime() / 1000;
			String tipMessage = "";
			// Pickup must be at least 7200 s ahead of now; with now 10:00 and pickup 11:30 the gap
			// is 5400 s, so the toast shows and nothing is returned.
			if ((getDatLong - currentDatLong) < (2 * 60 * 60)) {
				showShortToastMessage("取车时间必须晚于当前时间至少2小时");
			} else if (getDatLong >= returnDatLong
					|| (returnDatLong - getDatLong) <= (30 * 60)) {
				showShortToastMessage("还车时间必须大于取车时间30分钟以上");
			} else if ((returnDatLong - getDatLong) > (89 * 86400)) {
				showShortToastMessage("租车天数最多为89天");
			} else {
				// A rental under 86400 s gets the under-24-hours tip; otherwise the message goes
				// back as an empty string.
				if ((returnDatLong - getDatLong) < 86400) {
					tipMessage = "不足24小时按1天计费";
				}
				intent = new Intent();
				intent.putExtra("getDate", getDate);
				intent.putExtra("getTime", getTime);
				intent.putExtra("returnDate", returnDate);
				intent.putExtra("returnTime", returnTime);
				intent.putExtra("carDateTipMessage", tipMessage);
				// Result code 1 carries the four strings plus the tip back to the caller.
				setResult(1, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出时间选择控件
	 */
	private void showTime() {
		// A new dialog and new wheels are created on each call. initTimeView must run after the
		// wheels are found, and setSelectedTime after that, because it replaces the minute adapter
		// that initTimeView set.
		dialog = new Dialog(this, R.style.dialogFloat);
		dialog.getWindow().setWindowAnimations(R.style.popup_in_out);
		View timeView = LayoutInflater.from(this).inflate(
				R.layout.ticket_terminal_map_city_select, null);
		hourWhellView = (WheelView) timeView.findViewById(R.id.rl_id);
		minuteWhellView = (WheelView) timeView.findViewById(R.id.ll_id);
		dialog.setContentView(timeView);
		initTimeView();
		Button confirmBtn = (Button) timeView.findViewById(R.id.btn_submit);
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The wheel fields stay valid after dismiss, so confirmTime can still read their
				// positions.
				dialog.dismiss();
				confirmTime();
			}
		});
		Button cancleBtn = (Button) timeView.findViewById(R.id.btn_call);
		cancleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		setSelectedTime();
		dialog.show();
	}
	/**
	 * 设置默认的取车还车时间
	 */
	private void setSelectedTime(){
		// Places the wheels on the stored time. With shop hours "08:30;20:00", a time of "08:30"
		// leaves only "30分" in the minute list, "20:00" leaves only "00分", and any other hour
		// offers both.
		if(type==1){
			String[] times=getTime.split(":");
			int seletedHour = 0;
			int selectedMinute = 0;
			// This local array holds the shop hours and hides the getTime field only inside this
			// block; times already holds the split stored time.
			String[] getTime = getShopTime.split(";");
			String getStartHour = getTime[0].split(":")[0];
			int getStartMinute = Integer.parseInt(getTime[0].split(":")[1]);
			String getEndHour = getTime[1].split(":")[0];
			int getEndMinute = Integer.parseInt(getTime[1].split(":")[1]);
			if (getStartHour.equals(times[0])
					&& getStartMinute == 30) {
				getMinutes = new String[1];
				getMinutes[0] = String.format("%1$02d", 30) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, getMinutes));
				minuteWhellView.setCurrentItem(0);
			} else if (getEndHour.equals(times[0])
					&& getEndMinute == 0) {
				getMinutes = new String[1];
				getMinutes[0] = String.format("%1$02d", 0) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, getMinutes));
				minuteWhellView.setCurrentItem(0);
			} else {
				getMinutes = initTime(1, 2);
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, getMinutes));
			}
			// Strips "点" and compares the text, so the stored hour must be zero-padded like "08".
			// If several entries match, the last one wins; if none match, index 0 stays.
			if (getHours != null && getHours.length > 0) {
				for (int i = 0; i < getHours.length; i++) {
					String hour = getHours[i];
					if (hour.indexOf("点") != -1) {
						hour = hour.substring(0, hour.indexOf("点"));
					}
					if (hour.equals(times[0])) {
						seletedHour = i;
					}
				}
			}
			// Matching works the same way on the minute list just chosen above, so "30" finds
			// "30分".
			if (getMinutes != null && getMinutes.length > 0) {
				for (int i = 0; i < getMinutes.length; i++) {
					String minute = getMinutes[i];
					if (minute.indexOf("分") != -1) {
						minute = minute.substring(0, minute.indexOf("分"));
					}
					if (minute.equals(times[1])) {
						selectedMinute = i;
					}
				}
			}
			hourWhellView.setCurrentItem(seletedHour);
			minuteWhellView.setCurrentItem(selectedMinute);
		}else{
			// Mirrors the pickup branch, using the return time, the return shop hours and the
			// return arrays.
			String[] times=returnTime.split(":");
			int seletedHour = 0;
			int selectedMinute = 0;
			String[] returnTime = returnShopTime.split(";");
			String returnStartHour = returnTime[0].split(":")[0];
			int returnStartMinute = Integer.parseInt(returnTime[0].split(":")[1]);
			String returnEndHour = returnTime[1].split(":")[0];
			int returnEndMinute = Integer.parseInt(returnTime[1].split(":")[1]);
			if (returnStartHour.equals(times[0])
					&& returnStartMinute == 30) {
				returnMinutes = new String[1];
				returnMinutes[0] = String.format("%1$02d", 30) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, returnMinutes));
				minuteWhellView.setCurrentItem(0);
			} else if (returnEndHour.equals(times[0])
					&& returnEndMinute == 0) {
				returnMinutes = new String[1];
				returnMinutes[0] = String.format("%1$02d", 0) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, returnMinutes));
				minuteWhellView.setCurrentItem(0);
			} else {
				returnMinutes = initTime(2, 2);
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						this, returnMinutes));
			}
			if (returnHours != null && returnHours.length > 0) {
				for (int i = 0; i < returnHours.length; i++) {
					String hour = returnHours[i];
					if (hour.indexOf("点") != -1) {
						hour = hour.substring(0, hour.indexOf("点"));
					}
					if (hour.equals(times[0])) {
						seletedHour = i;
					}
				}
			}
			if (returnMinutes != null && returnMinutes.length > 0) {
				for (int i = 0; i < returnMinutes.length; i++) {
					String minute = returnMinutes[i];
					if (minute.indexOf("分") != -1) {
						minute = minute.substring(0, minute.indexOf("分"));
					}
					if (minute.equals(times[1])) {
						selectedMinute = i;
					}
				}
			}
			hourWhellView.setCurrentItem(seletedHour);
			minuteWhellView.setCurrentItem(selectedMinute);
		}
	}
	/**
	 * 确认手动选择时间
	 */
	private void confirmTime(){
		// The positions are used as indexes into the arrays for the current type; this relies on
		// the listeners keeping those arrays equal to the wheel contents.
		int seletedHour = hourWhellView.getCurrentItem();
		int selectedMinute = minuteWhellView.getCurrentItem();
		String hour = null;
		String minute = null;
		if(type==1){
			hour = getHours[seletedHour];
			minute = getMinutes[selectedMinute];
		}else{
			hour = returnHours[seletedHour];
			minute = returnMinutes[selectedMinute];
		}
		StringBuilder sb = new StringBuilder();
		// Builds "HH:mm" from "08点" and "30分"; if either suffix is missing, the builder stays
		// empty and an empty time is stored.
		if ((hour.indexOf("点")) != -1 && (minute.indexOf("分")) != -1) {
			sb.append(hour.substring(0, hour.indexOf("点"))).append(":")
					.append(minute.substring(0, minute.indexOf("分")));
		}
		if (type == 1) {
			getTimeView.setText(sb.toString());
			// A new pickup time is copied to the return time only when it is one of the return
			// shop's half-hour slots; otherwise the return time is re-read from its view
			// unchanged.
			boolean flag = isExist(sb.toString(), returnShopTime);
			if (flag) {
				returnTimeView.setText(sb.toString());
				returnTime = sb.toString();
			} else {
				returnTime = returnTimeView.getText().toString();
			}
			getTime = sb.toString();
		} else {
			returnTimeView.setText(sb.toString());
			returnTime = sb.toString();
		}
	}
	/**
	 * 判断时间是否在还车门店的营业时间内
	 */
	private boolean isExist(String getTime, String returnShopTime) {
		String[] retTime = returnShopTime.split(";");
		int retHourMin = Integer.parseInt(retTime[0].split(":")[0]);
		int retMinuteMin = Integer.parseInt(retTime[0].split(":")[1]);
		int retHourMax = Integer.parseInt(retTime[1].split(":")[0]);
		int retMinuteMax = Integer.parseInt(retTime[1].split(":")[1]);
		List<String> timeList = new ArrayList<String>();
		for (int i = retHourMin; i <= retHourMax; i++) {
			if (i == retHourMin) {
				if (retMinuteMin == 0) {
					timeList.add(String.format("%1$02d", i) + ":00");
					timeList.add(String.format("%1$02d", i) + ":30");
				} else {
					timeList.add(String.format("%1$02d", i) + ":30");
				}
			} else if (i == retHourMax) {
				if (retMinuteMax == 0) {
					timeList.add(String.format("%1$02d", i) + ":00");
				} else {
					timeList.add(String.format("%1$02d", i) + ":00");
					timeList.add(String.format("%1$02d", i) + ":30");
				}
			} else {
				timeList.add(String.format("%1$02d", i) + ":00");
				timeList.add(String.format("%1$02d", i) + ":30");
			}
		}
		return timeList.contains(getTime);
	}
	/**
	 * 初始化时间选择控件
	 */
	private void initTimeView() {
		// Each listener is attached to the freshly inflated hour wheel, so the minute list follows
		// hour changes for the type being edited.
		if (type == 1) {
			hourWhellView.setViewAdapter(new ArrayWheelAdapter<String>(this,
					getHours));
			minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(this,
					getMinutes));
			hourWhellView.addChangingListener(getHourListener);
		} else {
			hourWhellView.setViewAdapter(new ArrayWheelAdapter<String>(this,
					returnHours));
			minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(this,
					returnMinutes));
			hourWhellView.addChangingListener(returnHourListener);
		}
	}
	/**
	 * 取车小时变化监听器，根据取车门店营业时间更新可选分钟
	 */
	private OnWheelChangedListener getHourListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentHour = getHours[newValue];
			if (currentHour.indexOf("点") != -1) {
				currentHour = currentHour.substring(0, currentHour.indexOf("点"));
			}
			String[] getTime = getShopTime.split(";");
			String getStartHour = getTime[0].split(":")[0];
			int getStartMinute = Integer.parseInt(getTime[0].split(":")[1]);
			String getEndHour = getTime[1].split(":")[0];
			int getEndMinute = Integer.parseInt(getTime[1].split(":")[1]);
			if (getStartHour.equals(currentHour)
					&& getStartMinute == 30) {
				getMinutes = new String[1];
				getMinutes[0] = String.format("%1$02d", 30) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, getMinutes));
				minuteWhellView.setCurrentItem(0);
			} else if (getEndHour.equals(currentHour)
					&& getEndMinute == 0) {
				getMinutes = new String[1];
				getMinutes[0] = String.format("%1$02d", 0) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, getMinutes));
				minuteWhellView.setCurrentItem(0);
			} else {
				getMinutes = initTime(1, 2);
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, getMinutes));
			}
		}
	};
	/**
	 * 还车小时变化监听器，根据还车门店营业时间更新可选分钟
	 */
	private OnWheelChangedListener returnHourListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			String currentHour = returnHours[newValue];
			if (currentHour.indexOf("点") != -1) {
				currentHour = currentHour.substring(0, currentHour.indexOf("点"));
			}
			String[] returnTime = returnShopTime.split(";");
			String returnStartHour = returnTime[0].split(":")[0];
			int returnStartMinute = Integer.parseInt(returnTime[0].split(":")[1]);
			String returnEndHour = returnTime[1].split(":")[0];
			int returnEndMinute = Integer.parseInt(returnTime[1].split(":")[1]);
			if (returnStartHour.equals(currentHour)
					&& returnStartMinute == 30) {
				returnMinutes = new String[1];
				returnMinutes[0] = String.format("%1$02d", 30) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, returnMinutes));
				minuteWhellView.setCurrentItem(0);
			} else if (returnEndHour.equals(currentHour)
					&& returnEndMinute == 0) {
				returnMinutes = new String[1];
				returnMinutes[0] = String.format("%1$02d", 0) + "分";
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, returnMinutes));
				minuteWhellView.setCurrentItem(0);
			} else {
				returnMinutes = initTime(2, 2);
				minuteWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						CarDateSelectActivity.this, returnMinutes));
			}
		}
	};
	/**
	 * 根据不同情况生成时间数组 
	 */
	private String[] initTime(int dateType, int timeType) {
		String[] time;
		if (dateType == 1) {
			String[] getTime = getShopTime.split(";");
			int getStartHour = Integer.parseInt(getTime[0].split(":")[0]);
			int getEndHour = Integer.parseInt(getTime[1].split(":")[0]);
			int maxLength;
			if(getEndHour!=24){
				maxLength = getEndHour - getStartHour + 1;
			}else{
				maxLength = getEndHour - getStartHour;
			}
			if (timeType == 1) {
				time = new String[maxLength];
				for (int i = 0; i < maxLength; i++) {
					time[i] = String.format("%1$02d", getStartHour + i) + "点";
				}
				return time;
			} else {
				time = new String[2];
				time[0] = String.format("%1$02d", 0) + "分";
				time[1] = String.format("%1$02d", 30) + "分";
			}
		} else {
			String[] returnTime = returnShopTime.split(";");
			int returnStartHour = Integer.parseInt(returnTime[0].split(":")[0]);
			int returnEndHour = Integer.parseInt(returnTime[1].split(":")[0]);
			int maxLength;
			if(returnEndHour!=24){
				maxLength = returnEndHour - returnStartHour + 1;
			}else{
				maxLength = returnEndHour - returnStartHour;
			}
			if (timeType == 1) {
				time = new String[maxLength];
				for (int i = 0; i < maxLength; i++) {
					time[i] = String.format("%1$02d", returnStartHour + i) + "点";
				}
			} else {
				time = new String[2];
				time[0] = String.format("%1$02d", 0) + "分";
				time[1] = String.format("%1$02d", 30) + "分";
			}
		}
		return time;
	}

	/**
	 * Called with a Calendar from the date picker; the displayed and stored text come from
	 * TimeUtil.getDateStyle.
	 */
	public void setCarDate(int type, Calendar calendar) {
		MCalendar mcalendar = TimeUtil.getDateStyle(calendar);
		if (type == 1) {
			getDateView.setText(mcalendar.getDate());
			getDate=mcalendar.getDate();
			
			Date date1 = TimeUtil.parseStringToDate(getDate);
			Date date2 = TimeUtil.parseStringToDate(returnDate);
			//未手动选择还车日期或还车日期早于取车日期时，还车日期设为取车日期后两天
			if(!isReturnCarTime || date1.after(date2)){
				calendar.add(Calendar.DAY_OF_MONTH, 2);
				this.setCarDate(2, calendar);
			}
		} else {
			returnDateView.setText(mcalendar.getDate());
			returnDate=mcalendar.getDate();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry data are handled; super.onActivityResult is also called only in
		// that case.
		if (data != null) {
			switch (requestCode) {
			case 1://选择取车日期
				Calendar calendar = (Calendar) data.getSerializableExtra("calendar");
				this.setCarDate(1, calendar);
				break;
			case 2://选择还车日期
				Calendar returnCalendar = (Calendar) data.getSerializableExtra("calendar");
				this.setCarDate(2, returnCalendar);
				// From now on, later pickup changes keep this return date unless the pickup date
				// moves past it.
				isReturnCarTime = true;
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
