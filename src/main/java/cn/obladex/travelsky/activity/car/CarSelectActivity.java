/*
 * Collects the pickup and return city, store and date/time for a car rental, then sends them as a
 * CarVo to CarTypeSelectActivity. Taps in onClick launch pickers for results: store picker with
 * request code 0, date picker with 1, and city pickers with 60 and 70. onActivityResult writes
 * each result into the fields and labels. The "same shop" checkbox hides the return rows, and on
 * query the pickup values are copied into the return fields. Dates start at tomorrow and three
 * days out, and are reset to those defaults whenever a store is picked.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.car.ShopsVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.MCalendar;

import java.util.Calendar;

/**
 * A single onClick serves every clickable view and dispatches on the view id.
 */
public class CarSelectActivity extends AbstractActivity implements OnClickListener {
	

    private TextView cityNameTv;
    private LinearLayout linearLayout;
    private TextView toCityNameTv;
    private TextView getShopTextView;
    private TextView returnShopTextView;
    private RelativeLayout getCityLayout;
    private RelativeLayout returnCityLayout;
    private LinearLayout returnShopLayout;
    private CheckBox sameShopView;

    private TextView getDateWeekView;
    private TextView getDateMonthView;
    private TextView getDateDayView;
    private TextView getDateTimeView;

    private TextView returnDateWeekView;
    private TextView returnDateMonthView;
    private TextView returnDateDayView;
    private TextView returnDateTimeView;
    private TextView dateTipTv;

    /**
     * Pickup and return city codes, filled by initDefaultCity and later by the city picker
     * results; an empty code blocks the matching store picker.
     */
    private String cityCode;
    private String cityName = "北京";
    private String toCityCode;
    private String toCityName = "北京";
    private String storeCode;
    private String storeName;
    private String toStoreCode;
    private String toStoreName;
    /**
     * Store opening hours kept as "start;end", passed to the date picker so it can bound the
     * chosen times.
     */
    private String getShopTime;
    private String returnShopTime;

    private String defaultGetTime = "10:00";
    private String defaultReturnTime = "10:00";

    /**
     * Dates come from MCalendar.getDate() in setDate, and times are the strings passed in. Each
     * pair is joined with a space when building the CarVo.
     */
    private String getCarDate;
    private String returnCarDate;
    private String getCarTime;
    private String returnCarTime;
    /**
     * Taken only from the pickup store result, never from the return store.
     */
    private String deptype;

    /**
     * Shared by every onClick branch; each branch overwrites it before launching.
     */
    private Intent intent;

    /**
     * Read from the "fromPage" extra; when true, back and the left title button bring HomeActivity
     * forward before finishing.
     */
    private boolean fromOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.car_select);
	titleView.setText(R.string.car_select);
	// With no extras, fromOrder stays false and the plain close behaviour is used.
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    fromOrder = bundle.getBoolean("fromPage", false);
	}
	// In the fromOrder case the left button goes through onClick's title_but_left branch, and the
	// right button gets no listener here.
	if (fromOrder) {
	    templateButtonLeft.setOnClickListener(this);
	} else {
	    templateButtonLeft.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    finish();
		    overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);

		}
	    });
	    templateButtonRight.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    Intent intent = new Intent();
		    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		    ItktUtil.intentForward(CarSelectActivity.this, HomeActivity.class, intent);
		    finish();
		    overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
		}
	    });
	}
	init();

    }

    /**
     * REORDER_TO_FRONT brings an existing HomeActivity to the front instead of stacking a new one;
     * finish runs in both cases.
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
	// backPressed runs first so home is brought forward, then default back handling and the close
	// animation follow.
	if (fromOrder) {
	    backPressed();
	}
	super.onBackPressed();
	overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
    }


    /**
     * Must run after setContentView, since every view is looked up by id here.
     */
    private void init() {


	this.cityNameTv = (TextView) findViewById(R.id.tv1);
	this.linearLayout = (LinearLayout) findViewById(R.id.land_info);
	this.cityNameTv.setOnClickListener(this);

	this.toCityNameTv = (TextView) findViewById(R.id.tv2);
	this.toCityNameTv.setOnClickListener(this);

	LinearLayout getShopView = (LinearLayout) findViewById(R.id.lv_info_id);
	this.getShopTextView = (TextView) findViewById(R.id.tv3);
	getShopView.setOnClickListener(this);

	LinearLayout returnShopView = (LinearLayout) findViewById(R.id.rl1);
	this.returnShopTextView = (TextView) findViewById(R.id.tv4);
	returnShopView.setOnClickListener(this);

	this.getCityLayout = (RelativeLayout) findViewById(R.id.iv1);
	this.returnCityLayout = (RelativeLayout) findViewById(R.id.rl_id);
	this.returnShopLayout = (LinearLayout) findViewById(R.id.lv_id);
	this.sameShopView = (CheckBox) findViewById(R.id.iv_id);
	// Checked before the listener is attached, so the listener does not fire for this initial
	// state. The return rows are hidden directly and land_info keeps its layout from the XML.
	this.sameShopView.setChecked(true);
	this.returnCityLayout.setVisibility(View.GONE);
	this.returnShopLayout.setVisibility(View.GONE);

	this.sameShopView.setOnCheckedChangeListener(new OnCheckedChangeListener() {

	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked centres the land_info block and hides the return rows; unchecked aligns it to
		// the right and shows them.
		if (isChecked) {
		    returnCityLayout.setVisibility(View.GONE);
		    returnShopLayout.setVisibility(View.GONE);
		    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		    linearLayout.setLayoutParams(lp);
		} else {
		    returnCityLayout.setVisibility(View.VISIBLE);
		    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    linearLayout.setLayoutParams(lp);
		    returnShopLayout.setVisibility(View.VISIBLE);
		}
	    }
	});

	LinearLayout carDateView = (LinearLayout) findViewById(R.id.dayPicker);
	carDateView.setOnClickListener(this);

	this.getDateWeekView = (TextView) findViewById(R.id.time_takeoff_week_id);
	this.getDateMonthView = (TextView) findViewById(R.id.time_takeoff_month_id);
	this.getDateDayView = (TextView) findViewById(R.id.time_takeoff_day_id);
	this.getDateTimeView = (TextView) findViewById(R.id.time_takeoff_time_id);

	this.returnDateWeekView = (TextView) findViewById(R.id.time_return_week_id);
	this.returnDateMonthView = (TextView) findViewById(R.id.time_return_month_id);
	this.returnDateDayView = (TextView) findViewById(R.id.time_return_day_id);
	this.returnDateTimeView = (TextView) findViewById(R.id.time_return_time_id);

	Button queryBtn = (Button) findViewById(R.id.btn);
	queryBtn.setOnClickListener(this);

	this.dateTipTv = (TextView) findViewById(R.id.tel_id);

	// Runs only after the date TextViews above are bound, because setDate writes into them.
	setCarDefaultTime();

	initDefaultCity();

    }

    /**
     * Looks up the default city's code in the local database. The return city reuses the same
     * code. Labels are set only when the lookup returns a non-empty code; otherwise the code
     * fields stay empty and the store taps show a toast.
     */
    private void initDefaultCity() {
	cityCode = SkySysDbAgentImpl.getInstance(getApplicationContext()).queryCityCodeByName(cityName, 1);
	toCityCode = cityCode;
	if (TextUtil.stringIsNotNull(cityCode)) {
	    cityNameTv.setText(cityName);
	    toCityNameTv.setText(toCityName);
	}
    }

    /**
     * For example, on the 5th this gives pickup on the 6th at 10:00 and return on the 8th at
     * 10:00. Calendar.add rolls over month ends, so on the 31st pickup falls on the 1st of the
     * next month.
     */
    private void setCarDefaultTime() {
	Calendar getCalendar = Calendar.getInstance();
	getCalendar.add(Calendar.DAY_OF_MONTH, 1);
	Calendar returnCalendar = Calendar.getInstance();
	returnCalendar.add(Calendar.DAY_OF_MONTH, 3);
	setDate(getCalendar, defaultGetTime, returnCalendar, defaultReturnTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// A null result is ignored entirely, including the super call; resultCode is not checked.
	if (data != null) {
	    String dateTip = "";
	    switch (requestCode) {
	    // Both store pickers reply on code 0. storeType echoes the extra sent in onClick: 1 means
	    // pickup, 2 means return.
	    case 0:
		int storeType = data.getIntExtra("storeType", 0);
		ShopsVo shopVo = (ShopsVo) data.getSerializableExtra("carStore");
		if (storeType == 1) {
		    getShopTextView.setTextColor(getResources().getColor(R.color.text_black));
		    getShopTextView.setText(shopVo.getShopName());
		    storeCode = shopVo.getStoreCode();
		    storeName = shopVo.getShopName();
		    deptype = shopVo.getDeptype();
		    getShopTime = shopVo.getStartOpeningHours() + ";" + shopVo.getEndOpeningHours();
		    // With the same shop, the return hours follow the pickup store.
		    if (sameShopView.isChecked()) {
			returnShopTime = getShopTime;
		    }
		} else if (storeType == 2) {
		    returnShopTextView.setTextColor(getResources().getColor(R.color.text_black));
		    returnShopTextView.setText(shopVo.getShopName());
		    toStoreCode = shopVo.getStoreCode();
		    toStoreName = shopVo.getShopName();
		    returnShopTime = shopVo.getStartOpeningHours() + ";" + shopVo.getEndOpeningHours();
		}
		// Any store pick resets both dates to the defaults, discarding an earlier date choice.
		setCarDefaultTime();
		break;
	    // The date picker returns strings that are parsed with TimeUtil.sdf1 and redisplayed
	    // through setDate. The tip is shown only when it is non-empty.
	    case 1:
		String getDate = data.getStringExtra("getDate");
		String getTime = data.getStringExtra("getTime");
		String returnDate = data.getStringExtra("returnDate");
		String returnTime = data.getStringExtra("returnTime");
		dateTip = data.getStringExtra("carDateTipMessage");
		Calendar getCalendar = Calendar.getInstance();
		getCalendar.setTime(TimeUtil.parseDate(TimeUtil.sdf1, getDate));
		Calendar returnCalendar = Calendar.getInstance();
		returnCalendar.setTime(TimeUtil.parseDate(TimeUtil.sdf1, returnDate));
		setDate(getCalendar, getTime, returnCalendar, returnTime);
		if (TextUtil.stringIsNotNull(dateTip)) {
		    dateTipTv.setVisibility(View.VISIBLE);
		    dateTipTv.setText(dateTip);
		} else {
		    dateTipTv.setVisibility(View.GONE);
		    dateTipTv.setText("");
		}
		break;
	    // A new pickup city clears the chosen pickup store and grays its label, so a store must be
	    // picked again before querying or opening the date picker.
	    case 60:
		cityCode = data.getStringExtra("departureCode");
		cityName = data.getStringExtra("departure");
		cityNameTv.setText(cityName);
		storeCode = "";
		storeName = "";
		getShopTextView.setTextColor(getResources().getColor(R.color.car_select_gray));
		getShopTextView.setText("选择门店地址");
		dateTipTv.setVisibility(View.GONE);
		break;
	    // Same as the pickup city case for the return side; the date tip is left as it is.
	    case 70:
		toCityCode = data.getStringExtra("departureCode");
		toCityName = data.getStringExtra("departure");
		toCityNameTv.setText(toCityName);
		toStoreCode = "";
		toStoreName = "";
		returnShopTextView.setTextColor(getResources().getColor(R.color.car_select_gray));
		returnShopTextView.setText("选择门店地址");
		break;
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
    }

    /**
     * Each Calendar is formatted by TimeUtil.getDateStyle into an MCalendar for the week, month
     * and day labels. Its getDate() string and the time text are kept for the CarVo and the date
     * picker.
     */
    public void setDate(Calendar getDate, String getTime, Calendar returnDate, String returnTime) {

	MCalendar getCalendar = TimeUtil.getDateStyle(getDate);
	getDateWeekView.setText(getCalendar.getWeek());
	getDateMonthView.setText(getCalendar.getMonth());
	getDateDayView.setText(getCalendar.getDay());
	getDateTimeView.setText(getTime);

	getCarDate = getCalendar.getDate();
	getCarTime = getTime;

	MCalendar returnCalendar = TimeUtil.getDateStyle(returnDate);
	returnDateWeekView.setText(returnCalendar.getWeek());
	returnDateMonthView.setText(returnCalendar.getMonth());
	returnDateDayView.setText(returnCalendar.getDay());
	returnDateTimeView.setText(returnTime);

	returnCarDate = returnCalendar.getDate();
	returnCarTime = returnTime;

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.title_but_left:
	    backPressed();
	    break;

	// The pickup store picker is blocked until a pickup city code exists and is sent the city code
	// plus storeType 1.
	case R.id.lv_info_id:
	    if (TextUtil.stringIsNull(cityCode)) {
		showShortToastMessage("请选择取车城市");
		return;
	    }
	    intent = new Intent(this, CarStoreActivity.class);
	    intent.putExtra("cityCode", cityCode);
	    intent.putExtra("storeType", 1);
	    ItktUtil.intentFowardResult(this, intent, 0);
	    break;
	// The return store picker uses the same request code 0 as pickup; storeType 2 tells
	// onActivityResult which side to fill.
	case R.id.rl1:
	    if (TextUtil.stringIsNull(toCityCode)) {
		showShortToastMessage("请选择还车城市");
		return;
	    }
	    intent = new Intent(this, CarStoreActivity.class);
	    intent.putExtra("cityCode", toCityCode);
	    intent.putExtra("storeType", 2);
	    ItktUtil.intentFowardResult(this, intent, 0);
	    break;
	// The request code matches the "type" extra, and onActivityResult branches on that code to
	// update pickup (60) or return (70).
	case R.id.tv1:
	    intent = new Intent(this, TicketSelectCityActivity.class);
	    intent.putExtra("citySelect", 403);
	    intent.putExtra("type", 60);
	    ItktUtil.intentFowardResult(this, intent, 60);
	    break;
	case R.id.tv2:
	    intent = new Intent(this, TicketSelectCityActivity.class);
	    intent.putExtra("citySelect", 403);
	    intent.putExtra("type", 70);
	    ItktUtil.intentFowardResult(this, intent, 70);
	    break;

	case R.id.btn:
	    // With the same shop, only the pickup store is required. The return fields are overwritten
	    // with the pickup values and shown, so the CarVo carries identical pickup and return
	    // locations.
	    if (sameShopView.isChecked()) {
	        if (TextUtil.stringIsNull(storeCode)) {
	            showShortToastMessage("请选择取车门店");
	            return;
	        }
	        
	        toCityCode = cityCode;
	        toCityName = cityName;
	        toStoreCode = storeCode;
	        toStoreName = storeName;
	        
	        toCityNameTv.setText(toCityName);
		returnShopTextView.setTextColor(getResources().getColor(R.color.text_black));
		returnShopTextView.setText(toStoreName);
	    } else {
		// With separate shops, both stores must be chosen; the first missing one shows a toast and
		// stops.
		if (TextUtil.stringIsNull(storeCode)) {
		    showShortToastMessage("请选择取车门店");
		    return;
		}
		if (TextUtil.stringIsNull(toStoreCode)) {
		    showShortToastMessage("请选择还车门店");
		    return;
		}
	    }
	   
	    intent = new Intent(this, CarTypeSelectActivity.class);
	    CarVo carVo = new CarVo();
	    carVo.setCityCode(cityCode);
	    carVo.setCityName(cityName);
	    carVo.setStoreCode(storeCode);
	    carVo.setStoreName(storeName);

	    carVo.setToCityCode(toCityCode);
	    carVo.setToCityName(toCityName);
	    carVo.setToStoreCode(toStoreCode);
	    carVo.setToStoreName(toStoreName);

	    // For example, a getCarDate string followed by " 10:00".
	    carVo.setGetCarDate(getCarDate + " " + getCarTime);
	    carVo.setReturnCarDate(returnCarDate + " " + returnCarTime);
	    carVo.setDeptype(deptype);
	    intent.putExtra("carParam", carVo);
	    // Launched through the base class's network-forward helper rather than a plain start.
	    intentForwardNetWork(this, 103, intent);
	    break;

	// A store must be chosen first, because its opening hours are sent to the date picker.
	case R.id.dayPicker:
	    if (sameShopView.isChecked()) {
		if (TextUtil.stringIsNull(storeCode)) {
		    showShortToastMessage("请选择取车门店");
		    return;
		}
	    } else {
		if (TextUtil.stringIsNull(storeCode)) {
		    showShortToastMessage("请选择取车门店");
		    return;
		}
		if (TextUtil.stringIsNull(toStoreCode)) {
		    showShortToastMessage("请选择还车门店");
		    return;
		}
	    }
	    
	    intent = new Intent(this, CarDateSelectActivity.class);
	    intent.putExtra("getDate", getCarDate);
	    intent.putExtra("getTime", getCarTime);
	    intent.putExtra("returnDate", returnCarDate);
	    intent.putExtra("returnTime", returnCarTime);
	    // With the same shop, the pickup hours are sent for both ends, ignoring any returnShopTime
	    // from an earlier unchecked state.
	    if (sameShopView.isChecked()) {
		intent.putExtra("getShopHours", getShopTime);
		intent.putExtra("returnShopHours", getShopTime);
	    } else {
		intent.putExtra("getShopHours", getShopTime);
		intent.putExtra("returnShopHours", returnShopTime);
	    }
	    // The reply arrives as request code 1 and is applied in onActivityResult.
	    ItktUtil.intentFowardResult(this, intent, 1);
	    break;

	}

    }

}
