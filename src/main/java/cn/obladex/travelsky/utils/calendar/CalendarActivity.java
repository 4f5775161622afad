/*
 * Date-picking screen whose selectable range depends on the booking kind in calendarType and on
 * whether type marks the first or second date of a trip. onCreate calls init to read the intent
 * extras and compute defaultDate, startDate and endDate, then finds the picker view. onResume
 * passes those fields, the intent and this activity to the picker and scrolls to its selected
 * index. An unmatched calendarType or type leaves endDate null and the title unchanged.
 */
package cn.obladex.travelsky.utils.calendar;

import android.content.Intent;
import android.os.Bundle;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历activity；
 * 
 */
public class CalendarActivity extends AbstractActivity {
    /**
     * 设置默认日期
     */
    private Date defaultDate;
    /**
     * 返回startDate，从哪一天开始
     */
    private Date startDate;

    /**
     * 返回endDate，哪一天为止
     */
    private Date endDate;
    /**
     * 日历 1 去程/取车/入住 2 返程/还车/离店
     */
    private int type;
    private CalendarPickerView calendar;
    private Intent intent;
	/**
	 * 日历类型 0 机票 1 租车 2 酒店 3 火车票
	 */
	private int calendarType;

    @Override
	protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_picker);
		init();
		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the picker is rebuilt from the same fields each time the
        // screen returns to the foreground.
        calendar.init(defaultDate, startDate, endDate,intent,type, this);
        calendar.setSelection(calendar.getSelectedIndex());
    }

    public void init() {
        intent=getIntent();
		type = intent.getIntExtra("type", 0);
		calendarType = intent.getIntExtra("calendarType", 0);
		intDefaultDate();
		initDate();
	}

    /**
     * 初始化默认日期
     */
    private void intDefaultDate() {
        String defaultDateStr = intent.getStringExtra("date");
        // The preselected date comes from the "date" extra in sdf1 format.
        defaultDate = TimeUtil.parseDate(TimeUtil.sdf1, defaultDateStr);
    }

    private void initDate() {
		Date staDate=new Date();
		// Formatting and then re-parsing with sdf1 drops any time fields that format lacks, so the
		// range starts on today's date rather than at this instant.
		startDate=TimeUtil.parseDate(TimeUtil.sdf1, TimeUtil.parseDateToString(TimeUtil.sdf1, staDate));
		switch (calendarType) {
		case 0:
			endDate = initTicket();
			if (type == 1) {
				titleView.setText(getString(R.string.title_air_come));
			} else if (type == 2) {
				titleView.setText(getString(R.string.title_air_back));
			}
			break;
		case 1:
			if(type==1){
				titleView.setText(getString(R.string.title_car_get));
				endDate=initGetCarDate(1);//初始化一个月
			}else if(type==2){
				String getDate=intent.getStringExtra("getCarDate");
				titleView.setText(getString(R.string.title_car_back));
				// The range ends 90 days after the pickup date taken from the getCarDate extra,
				// not 90 days after today.
				endDate=initReturnCarDate(getDate, 90); //还车最多为取车日起90天
			}
			break;
		case 2:
			if(type==1){
				titleView.setText(getString(R.string.title_hotel_come));
				endDate=initHotelEndDate(180);
			}else if(type==2){
				titleView.setText(getString(R.string.title_hotel_back));
                Calendar calen=Calendar.getInstance();
                calen.add(Calendar.DATE, 1);
                // Check-out cannot be today, so the range starts tomorrow. It ends 200 days out,
                // against 180 for check-in.
                startDate=TimeUtil.parseDate(TimeUtil.sdf1, TimeUtil.parseDateToString(TimeUtil.sdf1, calen.getTime()));
				endDate=initHotelEndDate(200);
			}
			break;
		case 3:
			titleView.setText(R.string.title_train_date);
			endDate = intiTrain();
			break;
		default:
			break;
		}
	}

	/**
	 * 火车的结束日期
	 * 
	 * @return
	 */
	private Date intiTrain() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 60);
		return cal.getTime();
	}

	/**
	 * 机票的结束日期
	 * 
	 * @return
	 */
	private Date initTicket() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		// The range is one year minus a day: opened on 10 May, the last bookable flight date is 9
		// May of the next year.
		cal.add(Calendar.DATE, -1);
		return cal.getTime();
	}

	/**
	 * 租车取车日期
	 * 
	 * @param month
	 * @return
	 */
	private Date initGetCarDate(int month) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, month);
		return cal.getTime();
	}

	/**
	 * 租车还车日期
	 * 
	 * @param getDate
	 * @return
	 */
	private Date initReturnCarDate(String getDate, int day) {
		Calendar cal = Calendar.getInstance();
		Date date = TimeUtil.parseDate(TimeUtil.sdf1, getDate);
		cal.setTime(date);
		cal.add(Calendar.DATE, day);
		return cal.getTime();
	}

	/**
	 * 酒店结束日期
	 * 
	 * @return
	 */
	private Date initHotelEndDate(int day) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, day);
		return cal.getTime();
	}
    
}
