/*
 * Lets the user choose a departure city, an arrival city, travel dates and one-way or round trip,
 * then sends the search to TicketSelectResultActivity. onCreate loads the defaults through
 * initParams and the saved search history, then wires each control to onClick. City and calendar
 * choosers run as sub-activities, and their picks come back in onActivityResult, which keeps the
 * two dates ordered through setFlightDate and setReturnDate. When launched with from = 1, it also
 * starts FloatingWindowService and listens for a broadcast. Searches from that flow must fall
 * inside a fixed date window or be confirmed, and leaving that flow sets activityFrom to 100.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.FdHistoryListAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.calendar.MCalendar;
import cn.obladex.travelsky.widget.MyGridView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 机票预订选择
 */
public class TicketSelectActivity extends AbstractActivity implements View.OnClickListener{
	
	//请求码
	private static final int REQUEST_CODE_START_DATE = 1;
	/**
	 * onActivityResult uses these request codes to tell which chooser answered; the two city codes
	 * also go to the chooser as its type extra.
	 */
	private static final int REQUEST_CODE_RETURN_DATE = 2;
	private static final int REQUEST_CODE_ARRIVAL_CODE = 40;
	private static final int REQUEST_CODE_DEPARTURE_CODE = 50;

	//是否已手动设置回程日期
	private boolean isReturn;
	//出发城市 三字码、中文
	private String departureCode;
	/**
	 * Each city code and name are always assigned as a pair (defaults, swap, history tap, chooser
	 * result), so the code sent in the search matches the shown name.
	 */
	private String departure;
	//到达城市 三字码、中文
	private String arrivalCode;
	private String arrival;
	//开始日期(1、星期 2、月份 3、具体的代表日期)
	private TextView departureWeek;
	private TextView departureMonth;
	private TextView departureDay;
	/**
	 * Set only by setFlightDate and parsed back with TimeUtil.sdf1 for every date comparison.
	 */
	private String startDate;
	//结束日期(1、星期 2、月份 3、具体的代表日期)
	private TextView arrivalWeek;
	private TextView arrivalMonth;
	private TextView arrivalDay;
	/**
	 * Kept up to date even for one-way trips, so it is always present in the search object and in
	 * the start-date comparison.
	 */
	private String returnDate;
	//departure to arrival
	private TextView departureTextView;
	private TextView arrivalTextView;
	//查询的历史城市
	private List<DynamicFlightHistoryVo> flightHistoryList;
	//历史
	private FdHistoryListAdapter historyListAdapter;
	//判断是从首页过来的（true）、还是从任务下来的（false）
	private boolean fromOrder;
	/**
	 * 0 is a plain booking, 1 is the activity flow that gets the date-window check, and 100 is set
	 * once the user leaves that flow by confirming the dialog or by the timeout broadcast.
	 */
	private int activityFrom = 0;  //默认是正常的订票流程
	private MyGridView gridView;
	private TextView histroyTitle;
	private Button onewayBut,plyBut;
	/**
	 * The swap and history handlers advance both flippers together, so the departure and arrival
	 * sides animate at the same time.
	 */
	private ViewFlipper mFlipper,mFlipper2;
	private TextView departureTextView2;
	private TextView arrivalTextView2;
	private ImageView dateImageView;
	private RelativeLayout arrivalRelativeLayoutDate;
	//机票航线类型，1为单程，2为往返
	private int flightType = 1;
	
	/**
	 * Stays null unless registerBoradcastReceiver ran, which onDestroy relies on when deciding
	 * whether to unregister.
	 */
	private MyBroadcastReceiver mBroadcastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_select);
        titleView.setText(R.string.tab_ticket_select);
        
        // With no extras, fromOrder stays false and activityFrom stays 0, so the plain booking
        // path is used.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
        	fromOrder = bundle.getBoolean("fromPage",false);
        	activityFrom = getIntent().getIntExtra("from", 0);
        }
        departureWeek = (TextView) findViewById(R.id.time_takeoff_week_id);
        departureMonth = (TextView) findViewById(R.id.time_takeoff_month_id);
        departureDay = (TextView) findViewById(R.id.time_takeoff_day_id);
        
		arrivalWeek = (TextView) findViewById(R.id.time_return_week_id);
		arrivalMonth = (TextView) findViewById(R.id.time_return_month_id);
		arrivalDay = (TextView) findViewById(R.id.time_return_day_id);
		
        departureTextView = (TextView) findViewById(R.id.flight_takeoff_id);
        arrivalTextView = (TextView) findViewById(R.id.flight_return_id);
        histroyTitle = (TextView) findViewById(R.id.tv1);
        
        dateImageView = (ImageView)findViewById(R.id.iv_id);
        
        gridView = (MyGridView)findViewById(R.id.gv_id);
        
        mFlipper = (ViewFlipper)findViewById(R.id.flipper);
        mFlipper2 = (ViewFlipper)findViewById(R.id.flipper2);
        
        departureTextView2 = (TextView) findViewById(R.id.flight_takeoff_id2);
        arrivalTextView2 = (TextView) findViewById(R.id.flight_return_id2);
        
        // Both label sets open the same city choosers, so either copy can be tapped.
        departureTextView2.setOnClickListener(this);
        arrivalTextView2.setOnClickListener(this);
        
        onewayBut = (Button)findViewById(R.id.oneway_id);
        onewayBut.setOnClickListener(this);
        plyBut = (Button)findViewById(R.id.ply_id);
        plyBut.setOnClickListener(this);
        
        findViewById(R.id.toggle_id).setOnClickListener(this);
        findViewById(R.id.flight_takeoff_day).setOnClickListener(this);
        
        arrivalRelativeLayoutDate = (RelativeLayout)findViewById(R.id.flight_return_day);
        arrivalRelativeLayoutDate.setOnClickListener(this);
        findViewById(R.id.search_id).setOnClickListener(this);
		departureTextView.setOnClickListener(this);
        arrivalTextView.setOnClickListener(this);
        //是否已经查询过
        boolean isSearch = SharedPreferenceUtil.getBoolean(this, "isSearch");
        // The flag is saved by onResume the first time a refreshed history arrives, so later
        // launches show the searched title.
        histroyTitle.setText(getResources().getString(isSearch ? R.string.has_searched : R.string.un_search));
		//参数初始化
		initParams();
		// When fromOrder is true, the left title button goes to onClick. Otherwise both title
		// buttons get their own handlers that send operation 101 to the service before leaving.
		if(fromOrder){
			templateButtonLeft.setOnClickListener(this);
		}
		else{
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//停止抢
					Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
					serviceIntent.putExtra("operation", 101);
					startService(serviceIntent);
					finish();
				}
			});
			
			// Reorders an existing HomeActivity to the front rather than stacking a new copy, then
			// closes this screen.
			templateButtonRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//停止抢
					Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
					serviceIntent.putExtra("operation", 101);
					startService(serviceIntent);
					//返回到首页
					Intent intent = new Intent();  
		            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		            ItktUtil.intentForward(TicketSelectActivity.this, HomeActivity.class, intent);
		            finish();
				}
			});
		}
		
		// The receiver is registered before the service is started, so a broadcast sent early in
		// the flow is not missed.
		if(activityFrom == 1){
			//注册广播 -- 在广播中去控制显示的内容
			registerBoradcastReceiver();
			//启动 FloatingWindowService
			ItktApplication.IS_ACTIVITY = true;
			Intent serviceIntent = new Intent(this, FloatingWindowService.class);
			serviceIntent.putExtra("operation", 100);
			startService(serviceIntent);
		}
	}
	
	//注册 广播
	public void registerBoradcastReceiver(){
		// The null check keeps a repeat call from registering a second receiver that onDestroy
		// would never unregister.
		if(mBroadcastReceiver == null){
			// 注册广播
			ItktLog.e("=============>注册广播");
			mBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter("actionNameCount");
			registerReceiver(mBroadcastReceiver, intentFilter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the activity flow registered the receiver.
		if(mBroadcastReceiver != null){
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	
    /**
     * When opened with fromOrder, this brings HomeActivity forward before finishing. Otherwise it
     * only finishes.
     */
    private void backPressed(){
		if(fromOrder){
			Intent intent = new Intent(TicketSelectActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(TicketSelectActivity.this,intent);
		}
		finish();
	}

	/* 
	 * 物理键--退出
	 */
	@Override
	public void onBackPressed(){
		//停止抢
		Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
		// Sent on every back press, whichever flow opened the screen.
		serviceIntent.putExtra("operation", 101);
		startService(serviceIntent);
		
		if(fromOrder){
			backPressed();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Reached only when onClick is the left button's listener, which onCreate sets just for
		// the fromOrder case.
		case R.id.title_but_left:
			backPressed();
			break;

		case R.id.toggle_id:
			//交换出发、到达城市并播放动画
			String temp = departureCode;
			departureCode = arrivalCode;
			arrivalCode = temp;
			temp = departure;
			departure = arrival;
			arrival = temp;
			departureTextView.setText(departure);
			arrivalTextView.setText(arrival);
			
			departureTextView2.setText(departure);
			arrivalTextView2.setText(arrival);
			
			this.mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
			this.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
			
			this.mFlipper2.setInAnimation(AnimationUtils.loadAnimation(this,
	                R.anim.push_left_in));
			this.mFlipper2.setOutAnimation(AnimationUtils.loadAnimation(this,
	                R.anim.push_left_out));
			
			this.mFlipper.showNext();
			this.mFlipper2.showNext();
			
			break;
			
		case R.id.flight_takeoff_id:	//出发城市
			// The current arrival city is passed along to the departure chooser. The pick returns
			// under REQUEST_CODE_DEPARTURE_CODE.
			intent = new Intent(this,TicketSelectCityActivity.class);
			intent.putExtra("type", REQUEST_CODE_DEPARTURE_CODE);
			intent.putExtra("citySelect", 401);
			intent.putExtra("arrival", arrival);
			ItktUtil.intentFowardResult(this, intent,REQUEST_CODE_DEPARTURE_CODE);
			break;
			
		case R.id.flight_takeoff_day:	//出发日期
			// The current startDate preselects the calendar. type 1 and the request code mark it
			// as the departure date.
			intent = new Intent(this,CalendarActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("date", startDate);
			intent.putExtra("calendarType", 0);
			startActivityForResult(intent, REQUEST_CODE_START_DATE);
			break;	
			
		case R.id.flight_return_id:		//到达城市
			// Mirrors the departure chooser, passing the current departure city instead.
			intent = new Intent(this,TicketSelectCityActivity.class);
			intent.putExtra("type", REQUEST_CODE_ARRIVAL_CODE);
			intent.putExtra("citySelect", 401);
			intent.putExtra("departure", departure);
			ItktUtil.intentFowardResult(this, intent,REQUEST_CODE_ARRIVAL_CODE);
			break;
			
		case R.id.flight_return_day:	//到达日期
			intent = new Intent(this,CalendarActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("date", returnDate);
			intent.putExtra("calendarType", 0);
			startActivityForResult(intent, REQUEST_CODE_RETURN_DATE);
			break;
			
		case R.id.search_id:			//开始查询
			// The names are compared ignoring case, and equal names stop the search with a toast.
			if(departure.equalsIgnoreCase(arrival)){
				showShortToastMessage("出发城市和到达城市相同，请重新选择。");
				return;
			}
			//先判断时间是否晚于当前时间
			String day = TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());
			long toDay = TimeUtil.parseStringToLong(TimeUtil.sdf1, day);
			long startDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, startDate);
			if(startDateLong < toDay){
				showShortToastMessage("起飞时间不能晚于当前时间");
				return ;
			}
			long returnDateLong = 0 ;
			// The return date is checked only for round trips, and a return on the same day as
			// departure is allowed.
			if(flightType == 2){
				returnDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, returnDate);
				if(returnDateLong < startDateLong){
					showShortToastMessage("返程时间不能早于起飞时间");
					return ;
				}
			}
			//起始时间
			long sDateLong = TimeUtil.parseStringToLong(
					TimeUtil.sdf1, "2015-02-11");
			//结束时间
			long eDateLong = TimeUtil.parseStringToLong(
					TimeUtil.sdf1, "2015-03-05");
			//是否是活动期间进来的
			boolean isOrderTransFrom = activityFrom == 1;
			// Both window bounds are inclusive. For example, a one-way start on either bound day
			// passes straight to the search, while one day outside shows the confirm dialog.
			if(isOrderTransFrom ){
				if(startDateLong < sDateLong || startDateLong > eDateLong){
					showConfirmDialog(getString(R.string.prompt),"不在活动订票时间范围内，没有畅达币赠送，是否继续订票?", new MyCustomDialog.OnClickListener() {
						@Override
						public void onClick() {
							//停止抢
							Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
							serviceIntent.putExtra("operation", 101);
							startService(serviceIntent);
							
							// After confirming, the search is sent with from = 100, and later
							// searches skip this window check.
							activityFrom = 100;	//正常的订票情况
							
							//继续订票
							selectFlightTicket(departureCode, departure, arrivalCode, arrival);
						}
					});
					return ;
				}else{
					if(flightType == 1){
						//继续订票
						selectFlightTicket(departureCode, departure, arrivalCode, arrival);
						return ;
					}else{
						// For round trips the return date must also fall inside the window, and
						// the same confirm path applies when it does not.
						if(returnDateLong < sDateLong || returnDateLong > eDateLong){
							showConfirmDialog(getString(R.string.prompt),"不在活动订票时间范围内，没有畅达币赠送，是否继续订票?", new MyCustomDialog.OnClickListener() {
								@Override
								public void onClick() {
									//停止抢
									Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
									serviceIntent.putExtra("operation", 101);
									startService(serviceIntent);
									
									activityFrom = 100;	//正常的订票情况
									
									//继续订票
									selectFlightTicket(departureCode, departure, arrivalCode, arrival);
								}
							});
							return ;
						}else{
							//继续订票
							selectFlightTicket(departureCode, departure, arrivalCode, arrival);
							return ;
						}
					}
				}
			}
			// Reached by any search that does not come from the activity flow, including one made
			// after activityFrom became 100.
			selectFlightTicket(departureCode, departure, arrivalCode, arrival);
			break;
			
		case R.id.oneway_id:			//单程
			// One-way hides the return-date block and shows the image in its place. The button
			// backgrounds and colours show which mode is active.
			flightType = 1;
			dateImageView.setVisibility(View.VISIBLE);
			arrivalRelativeLayoutDate.setVisibility(View.GONE);
			onewayBut.setBackgroundResource(R.drawable.img_flight_dynamic_left_press);
			plyBut.setBackgroundResource(R.drawable.img_flight_dynamic_right_normal);
			onewayBut.setTextColor(getResources().getColor(R.color.flight_title_text));
			plyBut.setTextColor(getResources().getColor(R.color.gray));
			break;
			
		case R.id.ply_id:				//往返
			// Round trip shows the return-date block, so the search check will then compare
			// returnDate with startDate.
			flightType = 2;
			dateImageView.setVisibility(View.GONE);
			arrivalRelativeLayoutDate.setVisibility(View.VISIBLE);
			onewayBut.setBackgroundResource(R.drawable.img_flight_dynamic_left_normal);
			plyBut.setBackgroundResource(R.drawable.img_flight_dynamic_right_press);
			onewayBut.setTextColor(getResources().getColor(R.color.gray));
			plyBut.setTextColor(getResources().getColor(R.color.flight_title_text));
			break;
			
		case R.id.flight_takeoff_id2:	//出发城市
			intent = new Intent(this,TicketSelectCityActivity.class);
			intent.putExtra("type", REQUEST_CODE_DEPARTURE_CODE);
			intent.putExtra("citySelect", 401);
			intent.putExtra("arrival", arrival);
			ItktUtil.intentFowardResult(this, intent,REQUEST_CODE_DEPARTURE_CODE);
			break;
			
		case R.id.flight_return_id2:		//到达城市
			intent = new Intent(this,TicketSelectCityActivity.class);
			intent.putExtra("type", REQUEST_CODE_ARRIVAL_CODE);
			intent.putExtra("citySelect", 401);
			intent.putExtra("departure", departure);
			ItktUtil.intentFowardResult(this, intent,REQUEST_CODE_ARRIVAL_CODE);
			break;
			
		default:
			break;
		}
	}
	
	//查询机票反馈
	private void selectFlightTicket(String departureCode ,String departure,String arrivalCode,String arrival){
		//这里跳转到   TicketSelectResultActivity
		Intent intent = new Intent(TicketSelectActivity.this, TicketSelectResultActivity.class);
		//封装查询数据
		TicketOrderVo vo = new TicketOrderVo();
		// endDay is always set. flightType tells the result screen whether that day applies.
		vo.setDepartureCode(departureCode);//出发城市代码
		vo.setArrivalCode(arrivalCode);//到达城市代码
		vo.setDeparture(departure);//出发城市
		vo.setArrival(arrival);//到达城市
		vo.setStartDay(startDate);
		vo.setEndDay(returnDate);
		vo.setFlightType(flightType);
		intent.putExtra("flightTicket", vo);
		// Carries the current activityFrom, so the result screen sees 1 inside the activity flow
		// or 100 once the user has left it.
		intent.putExtra("from", activityFrom);  //从活动界面进来的
		intentForwardNetWork(TicketSelectActivity.this, 101,intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// A chooser closed without result data returns here, before the switch and the super call.
		// resultCode is never checked.
		if(data ==  null) return;
		Calendar calendar;
		switch (requestCode) {
		case REQUEST_CODE_START_DATE:
			calendar = (Calendar)data.getSerializableExtra("calendar");
			// setFlightDate updates startDate first, so the comparison uses the new departure. A
			// departure on or after the return pushes the return to three days later, unless the
			// user has already set it.
			setFlightDate(1,calendar);
			long startDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, startDate);
			long returnDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, returnDate);
			if(startDateLong >= returnDateLong){
				setReturnDate(calendar);
			}
			break;

		case REQUEST_CODE_RETURN_DATE:
			calendar = (Calendar)data.getSerializableExtra("calendar");
			setFlightDate(2,calendar);
			// Once set, later departure changes no longer move the return date in setReturnDate.
			isReturn = true;
			break;

		case REQUEST_CODE_ARRIVAL_CODE:
			// Both city choosers answer with the same extra keys, so the arrival result is read
			// from the departure-named extras.
			arrivalCode = data.getStringExtra("departureCode");
			arrival = data.getStringExtra("departure");
			arrivalTextView.setText(arrival);
			arrivalTextView2.setText(arrival);
			break;
			
		case REQUEST_CODE_DEPARTURE_CODE:
			departureCode = data.getStringExtra("departureCode");
			departure = data.getStringExtra("departure");
			departureTextView.setText(departure);
			departureTextView2.setText(departure);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 设置机票的出发或者到达的日期
	// type  1:出发  , 2 : 到达
	public void setFlightDate(int type,Calendar calendar){
		// Fills the three labels and the stored date string from one MCalendar, so the shown day
		// and the compared date agree.
		MCalendar mcalendar = TimeUtil.getDateStyle(calendar);
		if(type == 1){
			departureWeek.setText(mcalendar.getWeek());
			departureMonth.setText(mcalendar.getMonth());
			departureDay.setText(mcalendar.getDay());
			startDate = mcalendar.getDate();
		}else{
			arrivalWeek.setText(mcalendar.getWeek());
			arrivalMonth.setText(mcalendar.getMonth());
			arrivalDay.setText(mcalendar.getDay());
			returnDate = mcalendar.getDate();
			
			long startDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, startDate);
			long returnDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, returnDate);
			// A return on or before the departure moves the departure to three days before the
			// return, clamped to today. For example, with today as the 10th and a chosen return on
			// the 11th, the 8th is replaced by the 10th. The passed calendar is changed in place.
			if(startDateLong >= returnDateLong){
				calendar.add(Calendar.DATE, -3);
				startDateLong  = calendar.getTimeInMillis();
				//与当前日期进行比较
				Date date = TimeUtil.parseDate(TimeUtil.sdf1, TimeUtil.parseDateToString(TimeUtil.sdf1, new Date()));
				if(date.getTime() > startDateLong){
					calendar.setTimeInMillis(date.getTime());
					startDateLong = date.getTime();
				}
				// The type 1 call only sets the departure fields and does not recurse again.
				setFlightDate(1,calendar);
			}
		}
	}

	/**
	 * 初始化地址
	 */
	private void initParams(){
		//初始化出发城市地点
		departure = "北京";
		arrival = "上海";
		
		
		departureTextView.setText(departure);
		departureCode = "PEK";
		
		arrivalTextView.setText(arrival);
		arrivalCode = "SHA";
		//初始化是去的日期
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// From 13:00 the default departure is tomorrow. At 12:59 the hour is 12, so it stays
		// today.
		if(hour > 12){
			calendar.add(Calendar.DATE, 1);		//设置第二天出发
		}
		setFlightDate(1,calendar);
		// The same calendar is moved three days ahead for the default return, because isReturn is
		// still false here.
		setReturnDate(calendar);
		
		//查询历史
		flightHistoryList = SkySysDbAgentImpl.getInstance(this).queryDynamicFlightHistory("1",6);
		
		historyListAdapter = new FdHistoryListAdapter(this,flightHistoryList,2);
		gridView.setAdapter(historyListAdapter);
		//item 历史点击
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click handler reads the field, not a captured list, so it picks from the
				// list that onResume last replaced.
				DynamicFlightHistoryVo vo = flightHistoryList.get(arg2);
				arrivalTextView2.setText(vo.getEndCity());
				departureTextView2.setText(vo.getStartCity());
				
				mFlipper.setInAnimation(AnimationUtils.loadAnimation(TicketSelectActivity.this,
		                R.anim.push_up_in));
				mFlipper.setOutAnimation(AnimationUtils.loadAnimation(TicketSelectActivity.this,
		                R.anim.push_up_out));
				
				mFlipper2.setInAnimation(AnimationUtils.loadAnimation(TicketSelectActivity.this,
		                R.anim.push_up_in));
				mFlipper2.setOutAnimation(AnimationUtils.loadAnimation(TicketSelectActivity.this,
		                R.anim.push_up_out));
				
				mFlipper.showNext();
				mFlipper2.showNext();
				
				departure = vo.getStartCity();
				arrival = vo.getEndCity();
				
				departureCode = vo.getStartCityCode();
				arrivalCode = vo.getEndCityCode();
				
				departureTextView.setText(vo.getStartCity());
				arrivalTextView.setText(vo.getEndCity());
			}
			
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared flag is cleared first, so the history reloads once for each time something
		// sets it.
		if(ItktApplication.IS_UPDATE_TICKET_SELECT_HISTORY){
			ItktApplication.IS_UPDATE_TICKET_SELECT_HISTORY = false;
			// The old list is cleared before the field is reassigned. The adapter is then given
			// the new list through setDatePlace before it is notified.
			flightHistoryList.clear();
			flightHistoryList = SkySysDbAgentImpl.getInstance(this).queryDynamicFlightHistory("1",6);
			historyListAdapter.setDatePlace(flightHistoryList);
			historyListAdapter.notifyDataSetChanged();
			
			boolean isSearch = SharedPreferenceUtil.getBoolean(this, "isSearch");
	        // The title and the saved flag change only the first time, and the flag lets onCreate
	        // show the searched title later.
	        if(!isSearch){
	        	histroyTitle.setText(getResources().getString(R.string.has_searched));
	        	SharedPreferenceUtil.saveBoolean(this, "isSearch", true);
	        }
		}
	}

	//切换 去的日期 --> 设置回去的日期
	private void setReturnDate(Calendar calendar){
		// The calendar is changed in place, so callers must not reuse it as the departure date
		// afterwards.
		if(!isReturn){	//如果已经设置回程的日期，跳过
			calendar.add(Calendar.DATE, 3);		//回程日期比去程日期要差三天
			setFlightDate(2, calendar);
		}
	}
	
	
	/**
	 * action名字相对应的广播
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// This receiver is registered only for this action. The equals check still ignores any
			// other action it might get.
			String actionName = intent.getAction();
			ItktLog.e("=============>处理action名字相对应的广播");
			if(actionName.equals("actionNameCount")){
				showShortToastMessage("很遗憾，超过60秒无法获得畅达币，本次比拼结束！");
				//停止抢
				Intent serviceIntent = new Intent(TicketSelectActivity.this, FloatingWindowService.class);
				serviceIntent.putExtra("operation", 101);
				// The stop request carries handleType true, which the other stop requests never
				// send, and activityFrom becomes 100 so later searches skip the window check.
				serviceIntent.putExtra("handleType", true);
				activityFrom = 100;	//正常的订票情况
				startService(serviceIntent);
				return ;
			}
		}
	}
	
}
