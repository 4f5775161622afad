/*
 * Turns a TextView into a tap-to-open date field: a click parses the current yyyy-MM-dd text,
 * positions three WheelViews (year, month, day) inside a dialog, and the confirm button writes the
 * chosen date back in the same form. Two ranges are chosen by the dateType attribute: mode 0 runs
 * from 1900 up to the current year, and mode 1 covers the 144 months ending today. initDate or
 * initChildDate sets the bound fields and the first adapters, then the year and month change
 * listeners rebuild the month and day adapters so each wheel lists only valid values. Wheel
 * indices are offsets: year index plus minYear, and month index plus 1, or plus minMonth in mode
 * 1's first year.
 */
package cn.obladex.travelsky.widget.wheeldate;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.widget.wheeldate.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 支持两种类型的日期模式
 * 1.默认（dateType=0），从1900年展示到当前时间
 * 2.仅展示最近144个月内日历（dateType=1）
 */
public class WheelDatePicker extends TextView {

    private WheelView yearPicker;
    private WheelView monthPicker;
    private WheelView dayPicker;
    private Dialog dialog;
    private Button cancelBtn;
    private Button confirmBtn;
    /**
     * maxYear, maxMonth and maxDay hold today's date for mode 1 and are filled only by
     * initChildDate, so they keep their default zero in mode 0.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    /**
     * Month (1 to 12) of the date 144 months back; in mode 1 the first year's month wheel starts
     * here, so index 0 there means this month.
     */
    private int minMonth;
    boolean isDown = false;
    /**
     * Year shown at year-wheel index 0; it is 1900 in mode 0 and is replaced by initChildDate with
     * the year 144 months back in mode 1.
     */
    private int minYear = 1900;
    /**设置默认的选中年，默认是1980**/
    private int defaultYear = 1980;
    /**
     * 当前的年和月
     */
    static int year;
    /**
     * Static, so it is shared by every instance; initDate stores the current year in year and the
     * current 1-based month here, and mode 0 uses them to trim the current year's months.
     */
    static int month;
    private View datepickerex;
    private Context context;
    /**
     * Either 0 or 1; the one-argument constructor never sets it, so it stays 0 there.
     */
    private int dateType;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A null namespace reads the plain dateType attribute from XML, falling back to 0 when it
        // is absent.
        dateType = attrs.getAttributeIntValue(null,"dateType",0);
        init();
    }

    public WheelDatePicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The wheels must be looked up before initDate or initChildDate attaches adapters, and those
     * methods set minYear and minMonth before any listener or click handler reads them.
     */
    private void init() {
        datepickerex = LayoutInflater.from(getContext()).inflate(R.layout.center_wheel_date, null);
        dialog = new Dialog(getContext(), R.style.dialogFloat);
        dialog.getWindow().setWindowAnimations(R.style.popup_in_out);
        dialog.setContentView(datepickerex);
        yearPicker = (WheelView) datepickerex.findViewById(R.id.yearPicker);
        monthPicker = (WheelView) datepickerex.findViewById(R.id.monthPicker);
        dayPicker = (WheelView) datepickerex.findViewById(R.id.dayPicker);
        cancelBtn = (Button) datepickerex.findViewById(R.id.btn_call);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn = (Button) datepickerex.findViewById(R.id.btn_submit);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In mode 1's first year the month wheel starts at minMonth, so the index is added
                // to minMonth instead; with minMonth 5 and index 2 the month is 7.
                int startYear = yearPicker.getCurrentItem() + minYear;
                int startMonth = monthPicker.getCurrentItem() + 1;
                if(dateType==1&&startYear==minYear){
                    startMonth = monthPicker.getCurrentItem() + minMonth;
                }
                int startDay = dayPicker.getCurrentItem() + 1;
                // Zero-padded yyyy-MM-dd is the same form the click handler parses back when the
                // dialog reopens.
                setText(startYear + "-" + String.format("%02d", startMonth) + "-" + String.format("%02d", startDay));
                dialog.dismiss();
            }
        });
        if(dateType==0){
            initDate();
        }else{
            initChildDate();
        }
        yearPicker.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int newYear = newValue + minYear;
                int newMonth = (monthPicker.getCurrentItem() + 1);
                int day = getDays(newYear, newMonth);
                // In mode 0's current year the month wheel lists only 1 to month-1; with month 6
                // it shows 01 to 05 and selects index 4. The year wheel never reaches the current
                // year when month is 1, so that empty range is not built here.
                if (dateType == 0 && newYear == year) {
                    if (dateType == 0 && month > 1) {
                        monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, month - 1, "%02d月"));
                        monthPicker.setCurrentItem(month - 2);
                        newMonth = monthPicker.getCurrentItem() + 1;
                        day = getDays(newYear, newMonth);
                    }
                } else {
                    if (dateType == 0) {
                        monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
                    }else {
                        // First year of mode 1: months run from minMonth to 12 and the selection
                        // jumps to minMonth.
                        if (newYear == minYear) {
                            monthPicker.setViewAdapter(new NumericWheelAdapter(context, minMonth, 12, "%02d月"));
                            monthPicker.setCurrentItem(0);
                            newMonth = monthPicker.getCurrentItem() + minMonth;
                            day = getDays(newYear, newMonth);
                        } else if (newYear == maxYear) {
                            // Last year of mode 1: months run from 1 to maxMonth, and an index
                            // past that is moved to the last entry; with maxMonth 3 and index 7,
                            // the wheel moves to index 2, March.
                            int currentMoth = monthPicker.getCurrentItem();
                            if (currentMoth > maxMonth - 1) {
                                monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, maxMonth, "%02d月"));
                                monthPicker.setCurrentItem(maxMonth - 1);
                                newMonth = monthPicker.getCurrentItem() + 1;
                            } else {
                                monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, maxMonth, "%02d月"));
                            }
                            // In the last year of mode 1, the day wheel ends at today's day of the
                            // month when the current month is chosen.
                            if (newMonth == maxMonth) {
                                day = maxDay;
                            }
                        } else {
                            monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
                        }
                    }
                }
                // The day wheel is rebuilt for the new year and month and the day is clamped;
                // switching from a leap year to a non-leap year with 29 February selected moves
                // the day to index 27, the 28th.
                dayPicker.setViewAdapter(new NumericWheelAdapter(context, 1, day, "%02d日"));
                int currentDay = dayPicker.getCurrentItem() + 1;
                if (currentDay > day) {
                    dayPicker.setCurrentItem(day - 1);
                }
            }
        });
        monthPicker.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Maps the month index exactly as the confirm handler does, then caps the day
                // count at maxDay when today's month of the last year is chosen.
                int newYear = yearPicker.getCurrentItem() + minYear;
                int newMonth = 0;
                int day = 0;
                if(dateType==0){
                    newMonth=newValue + 1;
                    day = getDays(newYear, newMonth);
                }else{
                    if (newYear == minYear) {
                        newMonth = newValue + minMonth;
                        day = getDays(newYear, newMonth);
                    } else {
                        newMonth = newValue + 1;
                        day = getDays(newYear, newMonth);
                        if (newYear == maxYear && newMonth == maxMonth) {
                            day = maxDay;
                        }
                    }
                }
                dayPicker.setViewAdapter(new NumericWheelAdapter(context, 1, day, "%02d日"));
                int currentDay = dayPicker.getCurrentItem() + 1;
                if (currentDay > day) {
                    dayPicker.setCurrentItem(day - 1);
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or unparsable text throws ParseException, which is caught, so the wheels
                // keep their positions and the dialog still opens.
                String time = WheelDatePicker.this.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date parse = sdf.parse(time);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parse);
                    int currentYear = cal.get(Calendar.YEAR);
                    int currentMonth = cal.get(Calendar.MONTH);
                    int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                    Calendar instance = Calendar.getInstance();
                    Date dateNow = instance.getTime();
                    // A date later than now resets the wheels to January 1 of defaultYear.
                    if(parse.after(dateNow)){
                        yearPicker.setCurrentItem(defaultYear - minYear);
                        monthPicker.setCurrentItem(0);
                        dayPicker.setCurrentItem(0);
                    }else{
                        yearPicker.setCurrentItem(currentYear - minYear);
                        // Rebuilds the month range for the current year in mode 0 so it matches
                        // the range the year listener sets.
                        if(dateType==0&&currentYear==year){
                            monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, month - 1, "%02d月"));
                        }
                        // Calendar.MONTH is 0-based, so it equals the month index when the wheel
                        // starts at January; in mode 1's first year it is shifted by minMonth,
                        // e.g. currentMonth 4 (May) with minMonth 3 gives index 2.
                        if (dateType == 1 && currentYear == minYear) {
                            monthPicker.setViewAdapter(new NumericWheelAdapter(context, minMonth, 12, "%02d月"));
                            monthPicker.setCurrentItem(currentMonth + 1 - minMonth);
                        } else {
                            monthPicker.setCurrentItem(currentMonth);
                        }
                        dayPicker.setCurrentItem(currentDay - 1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.show();
            }
        });
    }

    /**
     * 初始化默认日期格式
     */
    private void initDate() {
        // In January no earlier month of the current year exists, so the year wheel stops at the
        // previous year.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        if (month == 1) {
            yearPicker.setViewAdapter(new NumericWheelAdapter(context, minYear, year - 1, "%04d年"));
        } else {
            yearPicker.setViewAdapter(new NumericWheelAdapter(context, minYear, year, "%04d年"));
        }
        monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
        // Initially sized for January of defaultYear, matching the default selection below.
        dayPicker.setViewAdapter(new NumericWheelAdapter(context, 1, getDays(defaultYear, 1), "%02d日"));
        //未设置日期时选中默认日期
        String texts = getText().toString();
        // Preselects only when there is no text; otherwise the click handler positions the wheels
        // from the text.
        if ("".equals(texts)) {
            yearPicker.setCurrentItem(defaultYear - minYear);
            monthPicker.setCurrentItem(0);
            dayPicker.setCurrentItem(0);
        }
    }

    /**
     * 仅展示从当前日期到144个月之前的数据
     */
    private void initChildDate() {
        // Formats today and the date 144 months earlier as yyyy-MM-dd and splits out the fields;
        // 144 months is exactly 12 years, so minMonth always equals maxMonth.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date dateNow = cal.getTime();
        String maxDate = sdf.format(dateNow);
        maxYear = Integer.parseInt(maxDate.split("-")[0]);
        maxMonth = Integer.parseInt(maxDate.split("-")[1]);
        maxDay = Integer.parseInt(maxDate.split("-")[2]);
        cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -144);
        Date calTime = cal.getTime();
        String minDate = sdf.format(calTime);
        minYear = Integer.parseInt(minDate.split("-")[0]);
        minMonth = Integer.parseInt(minDate.split("-")[1]);
        yearPicker.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, "%04d年"));
        monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
        monthPicker.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d月"));
        // Sized for minYear and minMonth, the month that is selected first.
        dayPicker.setViewAdapter(new NumericWheelAdapter(context, 1, getDays(minYear, minMonth), "%02d日"));
        String texts = getText().toString();
        if ("".equals(texts)) {
            yearPicker.setCurrentItem(0);
            // With no text, the wheels start at the earliest allowed month, so the month range
            // must begin at minMonth.
            monthPicker.setViewAdapter(new NumericWheelAdapter(context, minMonth, 12, "%02d月"));
            monthPicker.setCurrentItem(0);
            dayPicker.setCurrentItem(0);
        }
    }

    /** 计算天数 **/
    private int getDays(int year, int month) {
        int days = 28;
        if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                days = 29;
            }
        } else {
            int[] monthDays = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
            days = monthDays[month];
        }
        return days;
    }
}
