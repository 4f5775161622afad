/*
 * Shows the ticket number after a train ticket order and looks up a recommended rental car and
 * hotel for the arrival station. onCreate reads the stations, arrival date and ticket number from
 * the intent. initView binds the views, and loadRecommend resolves the arrival city into separate
 * car and hotel codes and starts one worker thread per code found. The background task waits until
 * the shared counter number drops to zero, then after() reveals each block whose result reached
 * completeVo and fills it through completeCar or completeHotel. The click handlers pass the stored
 * results and derived dates to the next screen and finish this one.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.car.CarTypeSelectActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.beans.CompleteVo;
import cn.obladex.travelsky.beans.car.CarModelListVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.hotel.HotelQueryRequestArgsVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryHotelResultVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 1. 火车票下单后推荐页面
 */
public class TrainOrderCompleteActivity extends AbstractActivity implements View.OnClickListener{
	private Button order;
	private Button buy;
	private TextView ticketnum;
	private RelativeLayout recommendTitleRl;
	private LinearLayout recommendContentLl;
	private LinearLayout carLl;
	private LinearLayout windPowerLl;
	private TextView carNameTv;
	private TextView windNameTv;
	private TextView carMoneyTv;
	private TextView windMoneyTv;
	private TextView carShopNameTv;
	private TextView windShopNameTv;
	private TextView carShopAdressTv;
	private TextView windShopAdressTv;
	private ImageView carImg;
	private ImageView windPowerImgLl;
	private ImageView lineImg;
	private String ticketno;
	private String fromStationName;
	private String endStationName;
	private String endDate;
	/**
	 * City code for the arrival station from the lookup with argument 1; it may be null or empty
	 * when that lookup finds nothing.
	 */
	private String departureCodeToCar;
	private String departureCodeToHotel;
	/**
	 * Pickup time formatted with TimeUtil.df. CarThread writes it and forwardToCar reuses it as
	 * the rental start.
	 */
	private String carDate;
	/**
	 * Return time computed by CarThread; forwardToHotel and forwardToCar each declare their own
	 * local toDate.
	 */
	private String toDate;
	/**
	 * Hotel result last shown, assigned only in completeHotel and handed to the hotel list screen.
	 */
	private QueryHotelResultVo queryHotelResult;
	/**
	 * Car result last shown, assigned only in completeCar; onClick checks it for null before the
	 * car jump.
	 */
	private CarModelListVo carModelListResult;
	/**
	 * after() sets these to record whether the car block and the hotel block were shown.
	 */
	private boolean partOne;
	private boolean partTwo;
	/**
	 * Collects the results of the worker threads; the views read it only in after(), once the wait
	 * has ended.
	 */
	private CompleteVo completeVo;
	/**
	 * Count of lookups still running: loadRecommend adds one for each non-empty city code, each
	 * worker thread subtracts one when it ends, and the background task waits while it is above
	 * zero.
	 */
	private int number;
	/**
	 * Monitor the background task waits on; the worker threads call notify on it.
	 */
	private Integer lock = 0;
	/**
	 * Monitor the worker threads synchronize on while they decrement number.
	 */
	private Integer itkt = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_complete);
		titleView.setText(R.string.order_conplete);
		// endDate must parse with TimeUtil.sdf1 for the hotel jump, and CarThread appends " 00:00"
		// to it to parse it with TimeUtil.df.
		Intent intent=getIntent();
		fromStationName=intent.getStringExtra("trainstartname");
		endStationName=intent.getStringExtra("trainendname");
		endDate=intent.getStringExtra("trainenddate");
		ticketno=intent.getStringExtra("trainticketnum");
		// initView has to run before loadRecommend because the task's callbacks use the views it
		// binds.
		initView();	
		loadRecommend();//查询推荐的租车和酒店
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		completeVo=new CompleteVo();
		ticketnum=(TextView) findViewById(R.id.ticket_no);
		buy=(Button) findViewById(R.id.bt_buy);
		order=(Button) findViewById(R.id.bt_order);
		recommendTitleRl=(RelativeLayout) findViewById(R.id.rl2);//推荐标题
		recommendContentLl=(LinearLayout) findViewById(R.id.activity_id);//推荐内容
		ticketnum.setText(ticketno);
		carLl=(LinearLayout) findViewById(R.id.car_id);
		carLl.setOnClickListener(this);
		// The car and hotel blocks reuse the same child ids (name, tv5, tv6, tv7), so each lookup
		// is scoped to its own container rather than to the whole activity.
		carImg=(ImageView) carLl.findViewById(R.id.iv1);
		carNameTv=(TextView) carLl.findViewById(R.id.name);
		carMoneyTv=(TextView) carLl.findViewById(R.id.tv5);
		carShopNameTv=(TextView) carLl.findViewById(R.id.tv6);
		carShopAdressTv=(TextView) carLl.findViewById(R.id.tv7);
		lineImg=(ImageView) findViewById(R.id.dotted);
		windPowerLl=(LinearLayout) findViewById(R.id.wind_power);
		windPowerLl.setOnClickListener(this);
		windPowerImgLl=(ImageView) windPowerLl.findViewById(R.id.iv2);
		windNameTv=(TextView) windPowerLl.findViewById(R.id.name);
		windMoneyTv=(TextView) windPowerLl.findViewById(R.id.tv5);
		windShopNameTv=(TextView) windPowerLl.findViewById(R.id.tv6);
		windShopAdressTv=(TextView) windPowerLl.findViewById(R.id.tv7);
		buy.setOnClickListener(this);
		order.setOnClickListener(this);
		// Both recommendation blocks stay hidden until after() finds a result for them.
		carLl.setVisibility(View.GONE);
		windPowerLl.setVisibility(View.GONE);
	}
	/*
	 * 查询推荐的租车和酒店
	 */
	private void loadRecommend(){
		String warmText = "正在为您推荐到达城市的酒店和租车信息，请稍候...";
		// The same arrival station name is resolved twice, with argument 1 for the car code and 0
		// for the hotel code; either may come back empty.
		this.departureCodeToCar=SkySysDbAgentImpl.getInstance(this.getApplicationContext()).queryCityCodeOrderByCityName(endStationName, 1);
		this.departureCodeToHotel=SkySysDbAgentImpl.getInstance(this.getApplicationContext()).queryCityCodeOrderByCityName(endStationName, 0);
		
		// With neither code there is nothing to recommend, so no task is started and the blocks
		// stay as initView left them.
		if(TextUtil.stringIsNull(this.departureCodeToHotel)&&TextUtil.stringIsNull(this.departureCodeToCar)){
			return ;
		}
		ItktLog.i("departureCodeToHotel======="+this.departureCodeToHotel);
		// number ends at 0, 1 or 2, matching the threads before() will start; for example, only a
		// hotel code gives 1.
		if(TextUtil.stringIsNotNull(this.departureCodeToHotel)){
			number++;
		}
		ItktLog.i("departureCodeToCar======="+this.departureCodeToCar);
		if(TextUtil.stringIsNotNull(this.departureCodeToCar)){
			number++;
		}
		this.new ItktAsyncTask<Void, Void, Integer>(warmText, false) {

			@Override
			public Integer before(Void... params) throws Exception {
				
				// A thread is started only for a non-empty code, which keeps the number of threads
				// equal to number.
				if(TextUtil.stringIsNotNull(departureCodeToCar)){
					Thread carThread = new Thread(new CarThread());
					carThread.start();
				}
				if(TextUtil.stringIsNotNull(departureCodeToHotel)){
					Thread hotelThread = new Thread(new HotelThread());
					hotelThread.start();
				}
				
				// Waits until the started workers have brought number down to zero; the while loop
				// re-checks the count after each wake-up. An interrupt ends the wait early, and
				// after() then sees only the results that have arrived.
				synchronized (lock) { 
					try {
						while (number > 0) {
							lock.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// after() does not use this value; the results reach it through completeVo.
				return 0;
			}

			@Override
			public void after(Integer result) {
					// A block is shown only when its code existed and its worker stored a non-null
					// result. The dotted line is tied to the car block.
					if(TextUtil.stringIsNotNull(departureCodeToCar)&&completeVo.getCarModelListVo()!=null){
						partOne=true;
						recommendContentLl.setVisibility(View.VISIBLE);
						recommendTitleRl.setVisibility(View.VISIBLE);
						carLl.setVisibility(View.VISIBLE);
						lineImg.setVisibility(View.VISIBLE);
						completeCar(completeVo.getCarModelListVo());
					}else{
						partOne=false;
						carLl.setVisibility(View.GONE);
						lineImg.setVisibility(View.GONE);
					}
					if(TextUtil.stringIsNotNull(departureCodeToHotel)&&completeVo.getQueryHotelResultVo()!=null){
						partTwo=true;
						recommendContentLl.setVisibility(View.VISIBLE);
						recommendTitleRl.setVisibility(View.VISIBLE);
						windPowerLl.setVisibility(View.VISIBLE);
						completeHotel(completeVo.getQueryHotelResultVo());
					}else{
						partTwo=false;
						windPowerLl.setVisibility(View.GONE);
					}
			}

			@Override
			public void exception() {
				// On failure the whole recommendation area, title included, is hidden.
				recommendContentLl.setVisibility(View.GONE);
				recommendTitleRl.setVisibility(View.GONE);
			}
		}.execute();	
	}
	
	
	
	/**
	 * Fills the car block only when the result has a non-negative status code and a non-empty
	 * model list; otherwise the block's views get no data.
	 */
	protected void completeCar(CarModelListVo result) {
		if (result.getStatusCode() >= 0) {
			List<CarModelVo> carModelDates=result.getCarModel();
			if(ItktUtil.listIsNull(carModelDates)){
				return;
			}
			if(partOne==false&&partTwo==false){
				recommendTitleRl.setVisibility(View.GONE);//推荐标题
				recommendContentLl.setVisibility(View.GONE);//推荐内容
				partOne=false;
				partTwo=false;
			}
			// The sort uses CarModelVo's natural ordering, so the element shown is whichever sorts
			// first.
			Collections.sort(carModelDates);//租车排序
			carModelListResult=new CarModelListVo();
			// carModelListResult ends up referring to result itself, which now holds the sorted
			// list; forwardToCar passes this object on.
			this.carModelListResult=result;
			carModelListResult.setCarModel(carModelDates);
			CarModelVo carVo=carModelDates.get(0);
			// An empty type name hides the name view instead of showing blank text.
			if(TextUtil.stringIsNull(carVo.getTypeName())){
				carNameTv.setVisibility(View.GONE);
			}else{
				carNameTv.setText(carVo.getTypeName());
			}
			
			carMoneyTv.setText(carVo.getDayPrice()+"元/天");
			carShopNameTv.setText(result.getShopName());
			carShopAdressTv.setText(result.getShopAddress());
			carImg.setVisibility(View.VISIBLE);
			// The callback puts the loaded picture into the car image once AsyncImageLoader
			// delivers it.
			AsyncImageLoader.loadBitmap(carVo.getPicUrl(),
					103, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap) {
							carImg.setImageBitmap(bitmap);
						}
					});
		}
	}
	
	
	
	/**
	 * Works like completeCar for the hotel block: it needs a non-negative status code and a
	 * non-empty hotel list, then shows the first hotel after sorting.
	 */
	protected void completeHotel(QueryHotelResultVo result) {
		if (result.getStatusCode() >= 0) {
			List<HotelVo> hotelDates=result.getHotel();
			if(ItktUtil.listIsNull(hotelDates)){
				return;
			}
			if(partOne==false&&partTwo==false){
				recommendTitleRl.setVisibility(View.GONE);//推荐标题
				recommendContentLl.setVisibility(View.GONE);//推荐内容
				partOne=false;
				partTwo=false;
			}
			// Ascending by lowest price, so get(0) is the lowest-priced hotel. Fractional
			// differences count, so 199.0 sorts before 199.5.
			Collections.sort(hotelDates, new Comparator<HotelVo>() {
				@Override
				public int compare(HotelVo lhs, HotelVo rhs) {
					return Double.compare(lhs.getLowestPrice(), rhs.getLowestPrice());
				}
			});
			queryHotelResult=new QueryHotelResultVo();
			// queryHotelResult ends up referring to result itself, now carrying the sorted hotel
			// list, which forwardToHotel passes on.
			this.queryHotelResult=result;
			queryHotelResult.setHotel(hotelDates);
			HotelVo hotel=hotelDates.get(0);
			windNameTv.setText(hotel.getHotelName());
			// The price is cast to int, which drops the fraction, so 199.5 shows as 199元/天.
			windMoneyTv.setText((int)(hotel.getLowestPrice())+"元/天");
			windShopNameTv.setText(hotel.getDistrictName());
			windShopAdressTv.setText(hotel.getAddress());
			windPowerImgLl.setVisibility(View.VISIBLE);
			AsyncImageLoader.loadBitmap(hotel.getPicUrl(),
					101, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap) {
							windPowerImgLl.setImageBitmap(bitmap);
						}
					});
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// This intent is used only by the buy case; the other cases build their own intent or pass
		// a class.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.car_id:
			// The car jump needs the stored result and the pickup date from CarThread, so a tap
			// does nothing until completeCar has stored a list.
			if (carModelListResult != null) {
				forwardToCar();
			}
			break;
		case R.id.wind_power:
			forwardToHotel();
			break;
		case R.id.bt_buy:
			// Returns to the train query with the same two stations.
			intent.setClass(this, TrainQueryActivity.class);
			intent.putExtra("trainstartname", fromStationName);
			intent.putExtra("trainendname", endStationName);
			ItktUtil.intentForward(this, intent);
			finish();
			break;
		case R.id.bt_order:
			ItktUtil.intentForward(this, TrainOrderListActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	/*
	 * 跳转到酒店的列表页面
	 */
	private void forwardToHotel() {
		Intent intent=new Intent();
		Calendar calendar = Calendar.getInstance();
		// Check-in is the arrival date and check-out is one day later; for example, arrival on a
		// Friday gives check-out on Saturday.
		Date dat1 = TimeUtil.parseStringToDate(endDate, TimeUtil.sdf1);
		calendar.setTime(dat1);
		calendar.add(Calendar.DATE, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so getWeek receives 0 to 6; element 0
		// of the returned array becomes the week label.
		String weeks1[] = TimeUtil.getWeek(calendar.get(Calendar.DAY_OF_WEEK)-1);
		String toDate = TimeUtil.parseDateToString(TimeUtil.sdf1, calendar.getTime());
		Calendar calendar1 = Calendar.getInstance();
		// endDate is parsed a second time so that calendar1 stays on the check-in day while
		// calendar has already moved forward one day.
		Date dat2 = TimeUtil.parseStringToDate(endDate, TimeUtil.sdf1);
		calendar1.setTime(dat2);
		String weeks[] =TimeUtil.getWeek(calendar1.get(Calendar.DAY_OF_WEEK)-1);
		HotelQueryRequestArgsVo hotelQueryArgs=new HotelQueryRequestArgsVo();
		hotelQueryArgs.setCheckInCity(departureCodeToHotel);
		hotelQueryArgs.setCheckInCityName(endStationName);
		hotelQueryArgs.setCheckInDate(endDate);
		hotelQueryArgs.setCheckOutDate(toDate);
		hotelQueryArgs.setCheckInWeek(weeks[0]);
		hotelQueryArgs.setCheckOutWeek(weeks1[0]);
		intent.putExtra("hotelQueryRequestArgsVo", hotelQueryArgs);
		intent.putExtra("queryHotelResult", queryHotelResult);
		intent.setClass(this, QueryResultActivity.class);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing list instance to the front instead of
		// stacking a new one, and this screen then finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ItktUtil.intentForward(this, intent);
		finish();
	}
	
	/**
	 * 跳转到租车的列表页面
	 */
	private void forwardToCar() {
		Intent intent=new Intent();
		Calendar calendar = Calendar.getInstance();
		// Return is one day after the pickup time that CarThread stored; for example, pickup on
		// day D+1 at 10:00 gives return on day D+2 at 10:00.
		Date dat1 = TimeUtil.parseStringToDate(carDate, TimeUtil.df);
		calendar.setTime(dat1);
		calendar.add(Calendar.DATE, 1);
		String toDate = TimeUtil.parseDateToString(TimeUtil.df, calendar.getTime());
		ItktLog.i("forwardToCar   departureCode======="+this.departureCodeToCar);
		CarVo carVo=new CarVo();
		// Pickup and return use the same city, and the same store taken from the recommended
		// result.
		carVo.setCityCode(this.departureCodeToCar);
		carVo.setCityName(endStationName);
		carVo.setToCityCode(this.departureCodeToCar);
		carVo.setToCityName(endStationName);
		carVo.setGetCarDate(carDate);
		carVo.setReturnCarDate(toDate);
		carVo.setStoreCode(carModelListResult.getStoreCode());
		carVo.setStoreName(carModelListResult.getShopName());
		carVo.setToStoreCode(carModelListResult.getStoreCode());
		carVo.setToStoreName(carModelListResult.getShopName());
		carVo.setDeptype(carModelListResult.getDeptype());
		
		intent.putExtra("carParam", carVo);    //租车参数
		intent.putExtra("CarList", carModelListResult);//租车结果
		intent.setClass(this, CarTypeSelectActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ItktUtil.intentForward(this, intent);
		finish();
	}

	/**
	 * 租车（线程）
	 *
	 */
	private class CarThread implements Runnable{
		@Override
		public void run() {
			try{
				// The arrival date gets a midnight time so that it parses with TimeUtil.df, which
				// includes hours and minutes.
				Date date = TimeUtil.parseDate(TimeUtil.df, endDate+" 00:00");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// Starting from arrival day D at 00:00, pickup becomes day D+1 at 10:00 and return
				// day D+2 at 10:00; the lenient Calendar rolls past a month's last day into the
				// next month.
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);//取车日期为到达日期加一天
				calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR)+10);//取车时间为10点
				date=calendar.getTime();
				carDate=TimeUtil.parseDateToString(TimeUtil.df, date);
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);//还车时间加一天
				date=calendar.getTime();
				toDate=TimeUtil.parseDateToString(TimeUtil.df, date);
				// The result is stored even when it is null; after() checks for null before using
				// it.
				CarModelListVo carResult=RemoteImpl.getInstance().recommendCar(departureCodeToCar, carDate, toDate);
				completeVo.setCarModelListVo(carResult);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				synchronized (itkt) {
					number--;
					// Only the worker that brings number to zero, the last one to finish, wakes
					// the waiting task.
					if(number == 0){
						lock.notify();
					}
				}
			}
		}
	}
	/**
	 * 酒店（线程）
	 *
	 */
	private class HotelThread implements Runnable{
		
		@Override
		public void run() {
			try{
				// Asks for hotels in the arrival city on the arrival date. The result goes into
				// completeVo for after().
				QueryHotelResultVo hotelResult = RemoteImpl.getInstance().recommendHotel(departureCodeToHotel, endDate);
				completeVo.setQueryHotelResultVo(hotelResult);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				synchronized (itkt) {
					number--;
					if(number == 0){
						lock.notify();
					}
				}
			}
		}
	}
	
}
