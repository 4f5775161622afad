/*
 * Lets the user pick departure and arrival stations, a travel date and a high-speed-only filter,
 * then searches trains and opens the result list. Station names and their codes are kept in paired
 * fields that the swap button, the city pickers, the history grids and the intent extras all
 * rewrite together; the search sends the codes and the saved history stores the names. On search,
 * Task runs the train lookup and a flight recommendation side by side on a two-thread pool and
 * waits for both. It then forwards the train list, the recommendation and the query to
 * TrainListActivity. onResume reloads saved routes, so a search saved here shows up in the history
 * grid on return.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.adapter.FdHistoryListAdapter;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightNoHistoryVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.train.PreSalePeriodVo;
import cn.obladex.travelsky.beans.train.SearchTrainDetailResponse;
import cn.obladex.travelsky.beans.train.SearchTrainRequest;
import cn.obladex.travelsky.beans.train.SearchTrainResponse;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainDetail;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.CalendarActivity;
import cn.obladex.travelsky.utils.calendar.MCalendar;
import cn.obladex.travelsky.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the date row, the search button and the swap icon, which onCreate
 * registers; onClick dispatches on the view id.
 */
public class TrainQueryActivity extends AbstractActivity implements
		View.OnClickListener {

	private RelativeLayout trainStationLayout;
	private TextView trainStartTv;
	private TextView trainEndTv;

	private TextView preSale;

	/**
	 * Display name of the departure station; saveHistory stores it and the search task looks up a
	 * second code from it, so it must stay in step with trainStartNameCityCode.
	 */
	private String trainStartName;

	private String trainEndName;

	private RelativeLayout trainStartRelativeLayout;

	private RelativeLayout trainEndRelativeLayout;

	private ImageView changeImageView;

	private RelativeLayout trainStartTime;

	private TextView trainStartMonth;

	private TextView trainStartWeek;

	private TextView trainStartDay;

	private Button SearchBtn;

	private String startDate;

	/**
	 * Raw extras from the launching intent, used only in onCreate, where both must be non-null
	 * before the defaults are replaced.
	 */
	private String fromstation;
	private String tostation;

	private MyGridView gv;

	private FdHistoryListAdapter historyListAdapter;

	/**
	 * Saved routes with flag "2", shown in gv and reloaded on every onResume while curFlg is 2.
	 */
	private List<DynamicFlightHistoryVo> trainHistoryList;

	/**
	 * 0 after the route tab and 1 after the train-number tab; it only selects which empty-result
	 * toast Task.after shows.
	 */
	private int searchType;

	private SearchTrainRequest searchTrainRequest;

	private SearchTrainResponse searchTrainResponse;

	private MyGridView gvNo;

	/**
	 * Saved train-number queries with flag "1", shown in gvNo.
	 */
	private List<DynamicFlightNoHistoryVo> trainNoHistoryList;

	private FdHistoryListAdapter fdNoHistoryListAdapter;

	private TextView word;

	/**
	 * 2 selects the route history and 1 the train-number history in onResume; it starts at 2 so
	 * the first onResume builds historyListAdapter.
	 */
	private int curFlg = 2;

	/**
	 * Flippers that animate the station labels; each swap or history pick calls showNext on both.
	 */
	private ViewFlipper mFlipper;

	private ViewFlipper mFlipper2;

	private boolean flag;

	private CheckBox cbHigh;

	/**
	 * Codes sent in the search request; they are looked up with type 4 from the names, or copied
	 * straight from a history record.
	 */
	private String trainStartNameCityCode;

	private String trainEndNameCode;

	/**
	 * Written by the search worker thread and holds the trains from the last result.
	 */
	private List<Train> trainList;

	/**
	 * Flight recommendation from the second worker; it is reset to null before each search, so it
	 * stays null when the lookup is skipped or fails, and it is passed on as it is.
	 */
	private FlightTicketVo flightTicketVo;

	private TextView newTv;
	private TextView newTv2;

	/**
	 * Written by the recommendation worker with the default-rule date; the request itself sends
	 * startDate.
	 */
	private String date;

	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_query);
		titleView.setText(R.string.train_query);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrainQueryActivity.this.finish();
				TrainQueryActivity.this.overridePendingTransition(
						R.anim.anim_activity_close_in,
						R.anim.anim_activity_close_out);
			}
		});

		// The right title button brings an existing HomeActivity to the front instead of stacking
		// a new one, then closes this screen.
		templateButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(TrainQueryActivity.this,
						HomeActivity.class, intent);
				TrainQueryActivity.this.finish();
				TrainQueryActivity.this.overridePendingTransition(
						R.anim.anim_activity_close_in,
						R.anim.anim_activity_close_out);
			}
		});
		trainStationLayout = (RelativeLayout) findViewById(R.id.ll_id);
		trainStartTv = (TextView) findViewById(R.id.tv8);
		trainEndTv = (TextView) findViewById(R.id.tv6);
		/** 默认北京到上海 **/
		trainStartName = "北京";
		trainEndName = "上海";
		trainStartNameCityCode = "BJP";
		trainEndNameCode = "SHH";
		// When both extras are present they replace the defaults crossed over: trainendname
		// becomes the departure and trainstartname the arrival, and each gets its code by a name
		// lookup.
		Intent intent = getIntent();
		fromstation = intent.getStringExtra("trainstartname");
		tostation = intent.getStringExtra("trainendname");
		if (fromstation != null && tostation != null) {
			trainStartName = tostation;
			trainEndName = fromstation;
			// 转城市三字码
			trainStartNameCityCode = SkySysDbAgentImpl.getInstance(
					getApplicationContext()).queryCityCodeOrderByCityName(
					trainStartName, 4);
			trainEndNameCode = SkySysDbAgentImpl.getInstance(
					getApplicationContext()).queryCityCodeOrderByCityName(
					trainEndName, 4);
		}
		trainStartTv.setText(trainStartName);
		trainEndTv.setText(trainEndName);

		preSale = (TextView) findViewById(R.id.train_tip);
		newTv = (TextView) findViewById(R.id.newtv);
		newTv2 = (TextView) findViewById(R.id.newtv2);

		mFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mFlipper2 = (ViewFlipper) findViewById(R.id.flipper2);

		// Both flippers use the same push-up in/out pair, so the two labels move together.
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));
		mFlipper2.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		mFlipper2.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));

		trainStartRelativeLayout = (RelativeLayout) findViewById(R.id.rl_id);
		trainEndRelativeLayout = (RelativeLayout) findViewById(R.id.rl3);
		trainStartTime = (RelativeLayout) findViewById(R.id.rl_date);
		trainStartMonth = (TextView) findViewById(R.id.start_month_id);
		trainStartWeek = (TextView) findViewById(R.id.start_week_id);
		trainStartDay = (TextView) findViewById(R.id.start_day_id);
		cbHigh = (CheckBox) findViewById(R.id.cb_high);

		trainStartTime.setOnClickListener(this);

		// The date must be set before any search, because the search button sends startDate as it
		// is.
		initParams();// 默认时间
		// Starts fetching the pre-sale tip; the rest of onCreate does not wait for it.
		findPreSalePeriod();

		/**
		 * 出发城市
		 */
		trainStartRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

			// Returning true for every action consumes the gesture: DOWN highlights the label, and
			// UP restores it and opens the city picker with request code 405, which
			// onActivityResult treats as the departure.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					trainStartTv.setTextColor(TrainQueryActivity.this
							.getResources().getColor(R.color.flight_title_text));
					break;
				case MotionEvent.ACTION_UP:
					trainStartTv.setTextColor(TrainQueryActivity.this
							.getResources().getColor(R.color.text_black));
					Intent intent = new Intent(TrainQueryActivity.this,
							TicketSelectCityActivity.class);
					// Passes the current arrival so the picker knows the other end; type 50 here
					// and 40 in the arrival picker tell the two uses apart.
					intent.putExtra("citySelect", 405);
					intent.putExtra("type", 50);
					intent.putExtra("arrival", trainEndName);
					ItktUtil.intentFowardResult(TrainQueryActivity.this,
							intent, 405);
					break;
				default:
					break;
				}
				return true;
			}
		});

		/**
		 * 到达城市
		 */
		trainEndRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					trainEndTv.setTextColor(TrainQueryActivity.this
							.getResources().getColor(R.color.flight_title_text));
					break;
				case MotionEvent.ACTION_UP:
					trainEndTv.setTextColor(TrainQueryActivity.this
							.getResources().getColor(R.color.text_black));
					Intent intent = new Intent(TrainQueryActivity.this,
							TicketSelectCityActivity.class);
					intent.putExtra("citySelect", 405);
					intent.putExtra("type", 40);
					intent.putExtra("departure", trainStartName);
					// Request code 406 routes the chosen name to the arrival fields in
					// onActivityResult.
					ItktUtil.intentFowardResult(TrainQueryActivity.this,
							intent, 406);
					break;
				default:
					break;
				}
				return true;
			}
		});

		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		SearchBtn = (Button) findViewById(R.id.search_id);
		SearchBtn.setOnClickListener(this);

		word = (TextView) findViewById(R.id.tv1);
		// Both grids share one listener, which reacts only to route records.
		gv = (MyGridView) findViewById(R.id.gv_id);
		gv.setOnItemClickListener(new gridView1OnClickListener());
		gvNo = (MyGridView) findViewById(R.id.airline_id);
		gvNo.setOnItemClickListener(new gridView1OnClickListener());

		changeImageView = (ImageView) findViewById(R.id.zh);
		changeImageView.setOnClickListener(this);

	}

	/**
	 * 温馨提示
	 */
	private void findPreSalePeriod() {

		// before fetches the remote pre-sale period and after writes its description behind a
		// fixed prefix; exception does nothing, so a failed fetch leaves preSale as laid out.
		new ItktAsyncTask<Void, Void, PreSalePeriodVo>() {

			@Override
			public PreSalePeriodVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().findPreSalePeriod();
			}

			@Override
			public void after(PreSalePeriodVo result) {
				preSale.setText("温馨提示：" + result.getDescript());
			}

			@Override
			public void exception() {

			}
		}.execute();

	}

	/**
	 * 初始化出发日期
	 */
	@SuppressWarnings("deprecation")
	private void initParams() {

		Calendar calendar = Calendar.getInstance();
		// An hour of day above 12 moves the default date to tomorrow: at 12:59 the hour is 12 and
		// today is kept, while at 13:00 it is 13 and tomorrow is used.
		if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		setTrainStratTime(calendar);
	}

	/**
	 * 设置时间
	 * 
	 * @param calendar
	 */
	private void setTrainStratTime(Calendar calendar) {
		// The three date labels and startDate all come from one MCalendar, so the shown date
		// matches the searched date.
		MCalendar mCalendar = TimeUtil.getDateStyle(calendar);
		trainStartMonth.setText(mCalendar.getMonth());
		trainStartWeek.setText(mCalendar.getWeek());
		trainStartDay.setText(mCalendar.getDay());
		startDate = mCalendar.getDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This branch shows or hides gv and creates the adapter on first run; that first onResume
		// is what gives the oneway_id click a non-null historyListAdapter.
		if (curFlg == 2) {
			trainHistoryList = SkySysDbAgentImpl.getInstance(this)
					.queryDynamicFlightHistory("2", 4);

			if (ItktUtil.listIsNotNull(trainHistoryList)) {
				word.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
			} else {
				word.setVisibility(View.GONE);
				gv.setVisibility(View.GONE);
			}

			if (historyListAdapter == null) {
				historyListAdapter = new FdHistoryListAdapter(
						TrainQueryActivity.this, trainHistoryList, 2);
				gv.setAdapter(historyListAdapter);
			} else {
				historyListAdapter.setDatePlace(trainHistoryList);
				historyListAdapter.notifyDataSetChanged();
			}
		} else {
			// Runs only after the ply_id click has set curFlg to 1, and that click also creates
			// fdNoHistoryListAdapter.
			trainNoHistoryList = SkySysDbAgentImpl.getInstance(this)
					.queryDynamicFlightNoHistory("1", 4);

			if (ItktUtil.listIsNotNull(trainNoHistoryList)) {
				word.setVisibility(View.VISIBLE);
			} else {
				word.setVisibility(View.GONE);
			}
			fdNoHistoryListAdapter
					.setDateNo(trainNoHistoryList);
			fdNoHistoryListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.anim_activity_close_in,
				R.anim.anim_activity_close_out);
	}

	/**
	 * 事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zh:
			// Swaps codes and names as pairs through one temp so each code keeps matching its
			// name, then updates both label sets.
			String temp = trainStartNameCityCode;
			trainStartNameCityCode = trainEndNameCode;
			trainEndNameCode = temp;
			temp = trainEndName;
			trainEndName = trainStartName;
			trainStartName = temp;

			trainStartTv.setText(trainStartName);
			trainEndTv.setText(trainEndName);
			newTv.setText(trainStartName);
			newTv2.setText(trainEndName);
			// showNext advances both flippers with the push-up animation.
			mFlipper.showNext();
			mFlipper2.showNext();
			break;
		case R.id.rl_date:
			// Opens the calendar on the current startDate; the chosen date comes back under
			// request code 1.
			Intent intent2 = new Intent(this, CalendarActivity.class);
			intent2.putExtra("type", 1);
			intent2.putExtra("date", startDate);
			intent2.putExtra("calendarType", 3);// 一个标记，代表从哪个页面打开日历页面
			this.startActivityForResult(intent2, 1);
			break;
		case R.id.search_id:
			// Equal codes stop the search with a toast; for example, picking the same city at both
			// ends gives equal codes.
			if (!trainStartNameCityCode.equals(trainEndNameCode)) {
				searchTrainRequest = new SearchTrainRequest();
				searchTrainRequest.setStartStationCode(trainStartNameCityCode);
				searchTrainRequest.setEndStationCode(trainEndNameCode);
				searchTrainRequest.setStartDate(startDate);
				// A fresh request for each search carries the codes and startDate into Task.
				new Task().execute(searchTrainRequest);
			} else {
				showShortToastMessage("出发车站和到达车站相同，请重新选择。");
			}
			break;
		case R.id.oneway_id:
			gvNo.setVisibility(View.GONE);
			gv.setVisibility(View.VISIBLE);
			// Route tab: shows the route grid, restores the station row and reloads route history
			// into the existing adapter.
			curFlg = 2;

			trainStationLayout.setVisibility(View.VISIBLE);

			searchType = 0;
			trainHistoryList = SkySysDbAgentImpl.getInstance(this)
					.queryDynamicFlightHistory("2", 4);

			if (ItktUtil.listIsNotNull(trainHistoryList)) {
				word.setVisibility(View.VISIBLE);
			} else {
				word.setVisibility(View.GONE);
			}
			historyListAdapter.setDatePlace(trainHistoryList);
			historyListAdapter.notifyDataSetChanged();

			break;
		case R.id.ply_id:
			// Train-number tab: hides the station row (INVISIBLE keeps its space), loads flag-1
			// history and builds its adapter on first use.
			curFlg = 1;
			gvNo.setVisibility(View.VISIBLE);
			gv.setVisibility(View.GONE);

			trainStationLayout.setVisibility(View.INVISIBLE);

			searchType = 1;
			trainNoHistoryList = SkySysDbAgentImpl.getInstance(this)
					.queryDynamicFlightNoHistory("1", 4);
			if (ItktUtil.listIsNotNull(trainNoHistoryList)) {
				word.setVisibility(View.VISIBLE);
			} else {
				word.setVisibility(View.GONE);
			}

			if (fdNoHistoryListAdapter == null) {
				fdNoHistoryListAdapter = new FdHistoryListAdapter(
						TrainQueryActivity.this, trainNoHistoryList, 3);
				gvNo.setAdapter(fdNoHistoryListAdapter);
			} else {
				fdNoHistoryListAdapter.setDateNo(trainNoHistoryList);
				fdNoHistoryListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/** 日历及城市选择返回 **/
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data, such as a picker closed without a result, changes nothing.
		if (data != null) {
			Calendar calendar = null;
			switch (requestCode) {
			case 1:
				if (data != null) {
					// The calendar returns a Calendar as a Serializable extra; setTrainStratTime
					// updates the labels and startDate.
					calendar = (Calendar) data.getSerializableExtra("calendar");
					setTrainStratTime(calendar);
				}
				break;
			case 405:
				// Both pickers return the name under "departure"; after either pick, both codes
				// are looked up again from the label texts, so they match what is shown.
				trainStartName = data.getStringExtra("departure");
				trainStartTv.setText(trainStartName);
				newTv.setText(trainStartName);
				// 转城市三字码
				trainStartNameCityCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						trainStartTv.getText().toString(), 4);
				trainEndNameCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						trainEndTv.getText().toString(), 4);
				break;
			case 406:
				trainEndName = data.getStringExtra("departure");
				trainEndTv.setText(trainEndName);
				newTv2.setText(trainEndName);
				// 转城市三字码
				trainStartNameCityCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						trainStartTv.getText().toString(), 4);
				trainEndNameCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						trainEndTv.getText().toString(), 4);

				break;
			}
		}
	}

	/**
	 * Runs the search as two worker jobs; request keeps the query so after() can save it to
	 * history.
	 */
	private class Task extends
			ItktOtherAsyncTask<SearchTrainRequest, Void, SearchTrainResponse> {

		private SearchTrainRequest request;

		/**
		 * 处理前数据
		 */
		@Override
		public SearchTrainResponse before(SearchTrainRequest... params)
				throws Exception {
			request = params[0];
			// Cleared first so a response from an earlier search cannot pass the null check below.
			searchTrainResponse = null;
			// Two threads let the train search and the flight recommendation run at once; the pool
			// is local to this call.
			ExecutorService executorService = Executors.newFixedThreadPool(2);
			executorService.submit(new Runnable() {

				@Override
				public void run() {
					try {
						searchTrainResponse = RemoteImpl
								.getInstance()
								.findTrainList(request.getStartStationCode(),
										request.getEndStationCode(),
										request.getStartDate());
						// If the search call throws, the exception is only printed and
						// searchTrainResponse stays null, so before() throws afterwards.
						trainList = searchTrainResponse.getTrainInfos();
						// Exactly one train triggers an early detail fetch into detailResponse for
						// doTrainDetail; zero or several trains leave detailResponse as it was.
						if (ItktUtil.listIsNotNull(trainList)
								&& trainList.size() == 1) {
							detailResponse = RemoteImpl
									.getInstance()
									.queryTrainDetail(
											trainList.get(0).getTrainNumber());
						}
					} catch (Exception e) {
						System.out.println(e);
					}
				}
			});

			// Separate codes, looked up with type 3, for the flight recommendation; these locals
			// shadow the fields, which keep the type-4 codes used for the train search.
			final String trainStartNameCityCode = SkySysDbAgentImpl
					.getInstance(getApplicationContext())
					.queryCityCodeOrderByCityName(trainStartName, 3);
			final String trainEndNameCode = SkySysDbAgentImpl.getInstance(
					getApplicationContext()).queryCityCodeOrderByCityName(
					trainEndName, 3);
			ItktLog.i("出发" + "城市三字码" + trainStartNameCityCode);
			ItktLog.i("到达" + "城市三字码" + trainEndNameCode);
			flightTicketVo = null;
			// The recommendation job is submitted only when both codes are non-empty; otherwise
			// flightTicketVo stays null.
			if (TextUtil.stringIsNotNull(trainEndNameCode)
					&& TextUtil.stringIsNotNull(trainStartNameCityCode)) {
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						if (TextUtil.stringIsNotNull(trainStartNameCityCode)
								&& TextUtil.stringIsNotNull(trainEndNameCode)) {
							Calendar calendar = Calendar.getInstance();
							if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
								calendar.add(Calendar.DAY_OF_MONTH, 1);
							}
							date = TimeUtil.formatCalendarToString(calendar);
							try {
								// A failure is printed and leaves flightTicketVo null, so the
								// train result still goes through.
								flightTicketVo = RemoteImpl
										.getInstance()
										.recommendFlight(
												trainStartNameCityCode,
												trainEndNameCode, startDate,
												getCurrentVersionName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}

			// shutdown lets the submitted jobs finish, and the loop then spins until both have
			// ended, so this call blocks for the slower of the two requests.
			executorService.shutdown();
			while (true) {
				if (executorService.isTerminated()) {
					break;
				}
			}
			// A null response means the search job failed; throwing sends control to exception()
			// instead of after().
			if (searchTrainResponse == null) {
				throw new Exception("train search failed");
			}
			return searchTrainResponse;
		}

		/**
		 * 处理后数据
		 */
		@Override
		public void after(SearchTrainResponse result) {
			// A non-zero status shows the server message; zero with no trains shows a toast chosen
			// by searchType.
			if (result.getStatusCode() == 0) {
				if (ItktUtil.listIsNotNull(result.getTrainInfos())) {
					// Only a search that found trains is saved as a route.
					saveHistory(request);
					Intent intent = new Intent(TrainQueryActivity.this,
							TrainListActivity.class);
					// The high-speed filter keeps trains whose number contains G or D anywhere:
					// G101 and D312 pass, K1234 is dropped; only trainInfos is set on the new
					// response.
					if (cbHigh.isChecked()) {
						SearchTrainResponse high = new SearchTrainResponse();
						List<Train> trainInfos = result.getTrainInfos();
						List<Train> temp = new ArrayList<Train>();
						int trainInfosSize = trainInfos.size();
						for (int i = 0; i < trainInfosSize; i++) {
							String trainNumber = trainInfos.get(i)
									.getTrainNumber();
							if (trainNumber.contains("G")
									|| trainNumber.contains("D"))
								temp.add(trainInfos.get(i));
						}
						high.setTrainInfos(temp);
						intent.putExtra("trainList", high);
					} else {
						intent.putExtra("trainList", result);
					}
					// Passes the type-4 codes held in the fields, startDate and the
					// recommendation, which may be null.
					intent.putExtra("flightTicketVo", flightTicketVo);
					intent.putExtra("trainStartNameCityCode",
							trainStartNameCityCode);
					intent.putExtra("trainEndNameCode", trainEndNameCode);
					intent.putExtra("date", startDate);
					ItktUtil.intentForwardNetWork(TrainQueryActivity.this,
							intent);
				} else {
					if (searchType == 0) {
						showShortToastMessage("没有找到符合条件的直达车辆，请重新查询");
					} else {
						showShortToastMessage("没有找到您查询的车次，请重新查询");
					}
				}
			} else {
				showShortToastMessage(result.getMessage());
			}

		}

		/**
		 * 异常处理
		 */
		@Override
		public void exception() {

		}

	}

	/**
	 * 初始化车票类型
	 * 
	 * @param result
	 */
	private void initTrainTypeInitial(SearchTrainResponse result) {
		List<Train> list = result.getTrainInfos();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Train bean = list.get(i);
			String initial = bean.getTrainNumber().substring(0, 1);
		}
	}

	private void saveNoHistory(List<Train> list) {

	}

	/**
	 * 保存历史记录
	 */
	private void saveHistory(SearchTrainRequest request) {
		// Flag "2" matches the queryDynamicFlightHistory("2", 4) calls, so this route appears in
		// the history grid on the next onResume; the timestamp is the save time in milliseconds.
		DynamicFlightHistoryVo history = new DynamicFlightHistoryVo();
		history.setStartCityCode(request.getStartStationCode());
		history.setEndCityCode(request.getEndStationCode());
		history.setStartCity(trainStartName);
		history.setEndCity(trainEndName);
		history.setDate(System.currentTimeMillis());
		history.setFLAG("2");

		SkySysDbAgentImpl.getInstance(this).updateDynamicFlightHistoryByPlace(
				history);
	}

	/**
	 * Set by the search worker only when exactly one train was found, and read by doTrainDetail.
	 */
	private SearchTrainDetailResponse detailResponse;

	/**
	 * 车次列表之后的车次详情展示
	 * 
	 * @param train
	 */
	private void doTrainDetail(Train train) {
		// A null detail shows a generic toast and a non-zero status shows the server message; the
		// detail list is attached only when non-empty.
		if (detailResponse != null) {
			if (detailResponse.getStatusCode() == 0) {
				List<TrainDetail> trainDetailList = detailResponse
						.getTrainDetailList();
				Intent i = new Intent(TrainQueryActivity.this,
						TrainDetailActivity.class);
				i.putExtra("train", train);
				if (ItktUtil.listIsNotNull(trainDetailList)) {
					i.putExtra("trainDetailList",
							(Serializable) trainDetailList);
				}
				ItktUtil.intentForwardNetWork(TrainQueryActivity.this, i);
			} else {
				showShortToastMessage(detailResponse.getMessage());
			}
		} else {
			showShortToastMessage("出现异常了");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 显式置空，加快回收
		detailResponse = null;
		// After the base teardown, lists, adapters and grids are cleared through ItktUtil and the
		// response references are dropped.
		ItktUtil.clearList(trainNoHistoryList);
		ItktUtil.clearList(trainHistoryList);
		ItktUtil.clearAdapter(fdNoHistoryListAdapter);
		ItktUtil.clearAdapter(historyListAdapter);
		ItktUtil.clearGridView(gv);
		ItktUtil.clearGridView(gvNo);
		ItktUtil.clearList(trainList);
		searchTrainResponse = null;
		flightTicketVo = null;
	}

	/**
	 * 常用线路的点击事件
	 */
	private class gridView1OnClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Reads the item through the adapter; anything that is not a route record is ignored.
			Object item = arg0.getAdapter().getItem(arg2);
			if (!(item instanceof DynamicFlightHistoryVo)) {
				return;
			}
			DynamicFlightHistoryVo obj = (DynamicFlightHistoryVo) item;
			// Codes come straight from the record with no name lookup, and the names and both
			// label sets are updated so the search and saved history stay consistent.
			trainStartNameCityCode = obj.getStartCityCode();
			trainEndNameCode = obj.getEndCityCode();
			trainStartTv.setText(obj.getStartCity());
			trainEndTv.setText(obj.getEndCity());
			newTv.setText(obj.getStartCity());
			newTv2.setText(obj.getEndCity());
			trainEndName = obj.getEndCity();
			trainStartName = obj.getStartCity();
			mFlipper.showNext();
			mFlipper2.showNext();
		}

	}

}
