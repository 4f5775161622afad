/*
 * Date helpers built on shared static formats, mainly yyyy-MM-dd. The parsing helpers catch every
 * exception and return null or 0. Day offsets use Calendar arithmetic from the current time.
 * getDateStyle formats a day into an MCalendar and replaces its weekday with a today, tomorrow or
 * day-after label by comparing yyyy-MM-dd strings with aDaysLater.
 */
package cn.obladex.travelsky.utils;

import cn.obladex.travelsky.utils.calendar.MCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class TimeUtil {

	/** 2015-03-05 */
	public static final DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	/** 2015-03-05 10:00 */
	public static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/** 10:00 */
	public static final DateFormat dfHour = new SimpleDateFormat("HH:mm");
	/** 2015-03 */
	public static final DateFormat dfm = new SimpleDateFormat("yyyy-MM");
	/** 03月05日 */
	public static final DateFormat dmd = new SimpleDateFormat("MM月dd日");

	/**
	 * Both arrays are indexed by Calendar.DAY_OF_WEEK - 1, so Sunday is index 0.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final String[] WEEK_STR = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 按格式解析日期，解析失败返回null
	 */
	public static Date parseDate(DateFormat format, String date) {
		try {
			// Any exception from parse is logged and turned into null.
			return format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String parseDateToString(DateFormat format, Date date) {
		return format.format(date);
	}

	/**
	 * 按格式解析成毫秒数，解析失败返回0
	 */
	public static long parseStringToLong(DateFormat format, String date) {
		Date d = parseDate(format, date);
		// 0 signals a parse failure, so callers cannot tell it apart from the epoch itself.
		return d == null ? 0 : d.getTime();
	}

	/**
	 * 解析yyyy-MM-dd格式的日期
	 */
	public static Date parseStringToDate(String date) {
		return parseDate(sdf1, date);
	}

	public static Date parseStringToDate(String date, DateFormat format) {
		return parseDate(format, date);
	}

	public static String formatCalendarToString(Calendar calendar) {
		return sdf1.format(calendar.getTime());
	}

	/**
	 * 某日期之后第day天
	 */
	public static Date getDateAfter(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A negative day moves backwards, and month and year roll over, so the last day of a month
		// plus 1 gives the first of the next.
		calendar.add(Calendar.DATE, day);
		return calendar.getTime();
	}

	/**
	 * 今天起第day天（yyyy-MM-dd）
	 */
	public static String aDaysLater(int day) {
		return sdf1.format(getDateAfter(new Date(), day));
	}

	/**
	 * 机票可预订的最后一天：一年后的前一天（yyyy-MM-dd）
	 */
	public static String aYearLater() {
		Calendar calendar = Calendar.getInstance();
		// Adding a year and then subtracting a day gives a bookable span of exactly one year
		// counting today.
		calendar.add(Calendar.YEAR, 1);
		calendar.add(Calendar.DATE, -1);
		return sdf1.format(calendar.getTime());
	}

	/**
	 * @param index 0（周日）至6（周六），即Calendar.DAY_OF_WEEK - 1
	 * @return {"周X", "星期X"}
	 */
	public static String[] getWeek(int index) {
		// There is no range check, so an index outside 0 to 6 throws
		// ArrayIndexOutOfBoundsException.
		return new String[] { WEEK[index], WEEK_STR[index] };
	}

	public static String getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Returns the long 星期X form, unlike getDateStyle, which uses 周X.
		return WEEK_STR[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 日期显示样式：星期（今天、明天、后天或周X）、月、日及yyyy-MM-dd
	 */
	public static MCalendar getDateStyle(Calendar calendar) {
		MCalendar mCalendar = new MCalendar();
		String date = sdf1.format(calendar.getTime());
		// weekStr keeps the plain 周X even when week is replaced below.
		String week = WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		mCalendar.setWeekStr(week);
		// The comparison uses formatted day strings, so the time of day in calendar is ignored.
		if (date.equals(aDaysLater(0))) {
			week = "今天";
		} else if (date.equals(aDaysLater(1))) {
			week = "明天";
		} else if (date.equals(aDaysLater(2))) {
			week = "后天";
		}
		mCalendar.setWeek(week);
		// New formatters here give month as "MM月" and day as two zero-padded digits.
		mCalendar.setMonth(new SimpleDateFormat("MM月").format(calendar.getTime()));
		mCalendar.setDay(new SimpleDateFormat("dd").format(calendar.getTime()));
		mCalendar.setDate(date);
		return mCalendar;
	}
}
