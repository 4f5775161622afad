/*
 * Lists months as rows of a ListView, each built in code as a title, a weekday header and week
 * rows of day cells. init turns the bounds into yyyy-MM-dd strings, collects one Calendar per
 * month from the start month to the end month, and records the row of the default date's month.
 * Cells outside the range are grey and cannot be clicked. A tap puts that day's Calendar into the
 * intent and finishes the activity with RESULT_OK. Holiday and working-day labels are loaded once
 * in the constructor, keyed by yyyyMMdd.
 */
package cn.obladex.travelsky.utils.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件：每行一个月，从startDate所在月到endDate所在月；startDate至endDate之间的日期可选，
 * 默认日期高亮，节假日和调休上班日（CalendarData）在日期下标注。
 * 选中日期后以extra "calendar"（Calendar）返回给打开日历的页面。
 */
public class CalendarPickerView extends ListView {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Produces the same yyyyMMdd keys that are used in labels.
	 */
	private static final SimpleDateFormat KEY_FORMAT = new SimpleDateFormat("yyyyMMdd");

	private List<Calendar> months = new ArrayList<Calendar>();
	/** 节假日及调休上班日：yyyyMMdd -> 名称 */
	private Map<String, String> labels = new HashMap<String, String>();
	private String defaultDay, startDay, endDay;
	private Intent intent;
	private Activity activity;
	/**
	 * Row of the default date's month; it stays 0 when there is no default or the default falls
	 * outside the months shown.
	 */
	private int selectedIndex;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (String holiday : CalendarData.solarHoliday) {
			// Each entry is read as eight key characters, one separator, then the label; a
			// working-day entry with the same key overwrites a holiday because it is put second.
			labels.put(holiday.substring(0, 8), holiday.substring(9));
		}
		for (String workDay : CalendarData.workDay) {
			labels.put(workDay.substring(0, 8), workDay.substring(9));
		}
	}

	/**
	 * @param defaultDate 默认选中的日期，可为null
	 * @param intent 选中日期后作为结果返回
	 * @param type 1 去程/取车/入住 2 返程/还车/离店
	 */
	public void init(Date defaultDate, Date startDate, Date endDate, Intent intent, int type, Activity activity) {
		// The bounds are kept as yyyy-MM-dd strings so later range checks are plain string
		// comparisons, which order zero-padded dates correctly.
		this.defaultDay = defaultDate == null ? null : TimeUtil.parseDateToString(TimeUtil.sdf1, defaultDate);
		this.startDay = TimeUtil.parseDateToString(TimeUtil.sdf1, startDate);
		this.endDay = TimeUtil.parseDateToString(TimeUtil.sdf1, endDate);
		this.intent = intent;
		this.activity = activity;

		months.clear();
		selectedIndex = 0;
		Calendar month = Calendar.getInstance();
		// Going through the string drops the time of day before the date is moved to the 1st.
		month.setTime(TimeUtil.parseDate(TimeUtil.sdf1, startDay));
		month.set(Calendar.DAY_OF_MONTH, 1);
		// This is the end date's "yyyy-MM". Months are compared by this prefix, so the end month
		// is included: a range from March to May gives three rows.
		String lastMonth = endDay.substring(0, 7);
		while (TimeUtil.parseDateToString(TimeUtil.sdf1, month.getTime()).substring(0, 7).compareTo(lastMonth) <= 0) {
			// A month whose yyyy-MM matches the default date's becomes the selected row.
			if (defaultDay != null && TimeUtil.parseDateToString(TimeUtil.sdf1, month.getTime()).startsWith(defaultDay.substring(0, 7))) {
				selectedIndex = months.size();
			}
			// A clone is stored because month is changed on the next line.
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// A new adapter is set each time, so a repeated init redraws from the rebuilt month list.
		setAdapter(new MonthAdapter());
	}

	/**
	 * 默认日期所在月的行号
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	private void onDaySelected(Calendar day) {
		// Calendar is Serializable, so it travels as a serializable extra.
		intent.putExtra("calendar", day);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private class MonthAdapter extends BaseAdapter {

		public int getCount() {
			return months.size();
		}

		public Object getItem(int position) {
			return months.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is never reused: every call builds the month view from scratch.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = getContext();
			Calendar month = months.get(position);
			LinearLayout monthView = new LinearLayout(context);
			monthView.setOrientation(LinearLayout.VERTICAL);

			TextView title = new TextView(context);
			title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 10, 0, 10);
			monthView.addView(title);

			LinearLayout row = newRow(context);
			for (String week : WEEK) {
				row.addView(newCell(context, week));
			}
			monthView.addView(row);

			Calendar day = (Calendar) month.clone();
			// Number of days in this month, for example 29 for a leap February.
			int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			row = newRow(context);
			// 第一天之前的空格
			for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
				row.addView(newCell(context, ""));
			}
			for (int i = 1; i <= maxDay; i++) {
				day.set(Calendar.DAY_OF_MONTH, i);
				row.addView(newDayCell(context, (Calendar) day.clone()));
				// A row closes on Saturday to match the Sunday-first header, and the last day
				// flushes a partial final row.
				if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || i == maxDay) {
					monthView.addView(row);
					row = newRow(context);
				}
			}
			return monthView;
		}

		private LinearLayout newRow(Context context) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Each cell has zero width and weight 1, so seven cells share the row equally and a
			// short final row leaves space on the right.
			row.setWeightSum(7);
			return row;
		}

		private TextView newCell(Context context, String text) {
			TextView cell = new TextView(context);
			cell.setText(text);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
			cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			return cell;
		}

		private TextView newDayCell(Context context, final Calendar day) {
			String date = TimeUtil.parseDateToString(TimeUtil.sdf1, day.getTime());
			String label = labels.get(KEY_FORMAT.format(day.getTime()));
			String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
			TextView cell = newCell(context, label == null ? text : text + "\n" + label);
			// String comparison works here because both sides are yyyy-MM-dd.
			if (date.compareTo(startDay) < 0 || date.compareTo(endDay) > 0) {
				cell.setTextColor(Color.LTGRAY);
				return cell;
			}
			// defaultDay may be null, in which case equals is simply false.
			if (date.equals(defaultDay)) {
				cell.setBackgroundColor(Color.rgb(20, 150, 230));
				cell.setTextColor(Color.WHITE);
			}
			cell.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onDaySelected(day);
				}
			});
			return cell;
		}
	}
}
