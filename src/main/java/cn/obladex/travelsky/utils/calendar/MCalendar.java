/*
 * Plain holder for a day's display fields, filled by TimeUtil.getDateStyle: a relative or weekday
 * label, the plain weekday, month and day text, and the yyyy-MM-dd date; the setters store values
 * as given, with no checks.
 */
package cn.obladex.travelsky.utils.calendar;

/**
 * 日期的显示样式（由TimeUtil.getDateStyle生成）
 */
public class MCalendar {
	/** 今天、明天、后天或周X */
	private String week;
	/** 周X */
	private String weekStr;
	/** 03月 */
	private String month;
	/** 05 */
	private String day;
	/** yyyy-MM-dd */
	private String date;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeekStr() {
		return weekStr;
	}

	public void setWeekStr(String weekStr) {
		this.weekStr = weekStr;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
