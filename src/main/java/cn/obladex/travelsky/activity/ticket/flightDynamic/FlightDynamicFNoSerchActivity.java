/*
 * Shows live status for one flight number as swipeable pages, one per leg returned by the remote
 * query. onCreate reads the intent extras and starts an asynchronous fetch. Its result goes
 * through hanlderResultDate, which puts up to three pages (previous, current and next leg) into
 * the MyViewGroup2 pager and makes the pager the content view. Swipes arrive in flipOver, which
 * shifts that window and builds one new neighbour with getSessionView. Widget fields, the airport
 * codes and vo are rewritten by each page build, so actions that must target the page on screen
 * read its leg from the view tag or look up views through getCurrentView. The follow button adds
 * or removes a server-side attention record, asking for login first if needed, and a refresh
 * button repeats the fetch.
 */
package cn.obladex.travelsky.activity.ticket.flightDynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightNoHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByFlightNoVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.widget.FlipOverListener;
import cn.obladex.travelsky.widget.MyViewGroup2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Of the gesture callbacks, only onDoubleTap acts; the others do nothing and return false.
 */
public class FlightDynamicFNoSerchActivity extends ShareActivity implements
		GestureDetector.OnDoubleTapListener, View.OnClickListener,
		GestureDetector.OnGestureListener, FlipOverListener {
	private TextView attentionStateTv;
	private String depPlanTime;
	private String arrPlanTime;
	private String depForecastTime;
	private String arrForecastTime;
	private String depActualTime;
	private String arrActualTime;
	/**
	 * Attention id used by cancleAttention; it is set from the fetch result or from a successful
	 * add.
	 */
	private String id;
	/**
	 * Attention id passed in by the caller, used only when id is empty at cancel time.
	 */
	private String fdAttentionId;
	private String fdStartingCode;
	private String fdArrivalCode;
	private FlightDynamicByFlightNoVo fdByFlightNoVo;
	private GestureDetector gestureDetector;
	private DynamicFlightNoHistoryVo history;

	/**
	 * True when the result carries no attention id, which makes the label offer "follow"; false
	 * makes it offer "cancel follow".
	 */
	private boolean isAtten;
	/**
	 * Read from the "flag" extra; when true, every successful fetch is saved to the search
	 * history.
	 */
	private boolean isFromPlace;
	/**
	 * Position in the leg list of the page on screen.
	 */
	private int index;
	/**
	 * Pager screen index recorded by the last refreshViewFlipper; flipOver compares the new screen
	 * with it to tell the swipe direction.
	 */
	private int lastViewGroupIndex;

	/**
	 * Pages for the previous, current and next leg; a page is null where no such leg exists.
	 */
	private View view1;
	private View view2;
	private View view3;

	private TextView fligtNoTv;
	private TextView airlineTv;
	private TextView departureTv;
	private TextView arrivalTv;
	private TextView dateTv;
	private TextView departurePlanTimeTv;
	private TextView departureForecastTimeTv;
	private TextView departureActualTimeTv;
	private TextView departureAirlineTv;
	private Button depForecastDiffTimeTv;
	private Button depActualDiffTimeTv;
	private TextView arrivalAirlineTv;
	private TextView arrivalPlanTimeTv;
	private TextView arrivalForecastTimeTv;
	private TextView arrivalActualTimeTv;
	private Button arrForecastDiffTimeTv;
	private Button arrActualDiffTimeTv;
	private Button flightStateBt;
	private TextView weekTv;
	private LinearLayout qianxuLl;
	/**
	 * Starts empty so pages built without this data show the placeholder text.
	 */
	private String qianxuInfo = "";
	/**
	 * Flight number opened when the row built from qianxuInfo is tapped.
	 */
	private String qianxuFno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is its own gesture listener, and the double-tap listener is set separately.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(this);
		// The pager exists before any data arrives, so flipOver can reach this activity once pages
		// are added.
		myViewGroup = new MyViewGroup2(this);
		myViewGroup.setOnFlipOverListener(this);
		// Nothing is shown until the fetch returns, because the content view is set only in
		// hanlderResultDate.
		initList();
	}

	/**
	 * 处理不同的页面
	 */
	private void dealViews() {
		// Builds the current page first. Each neighbour that is built also overwrites vo and the
		// widget fields, so after this call they refer to the last page built, not the one on
		// screen.
		view2 = getSessionView(index);
		curIndex = index;
		if (index > 0) {
			view1 = getSessionView(index - 1);
		}
		if (index < getList().size() - 1) {
			view3 = getSessionView(index + 1);
		}
		refreshViewFlipper();
	}

	private View getSessionView(int index) {
		View view = null;
		// Out-of-range indexes give null, which refreshViewFlipper treats as an absent page.
		if ((index > -1) && (index < getList().size())) {
			LayoutInflater layoutInflater = getLayoutInflater();
			view = layoutInflater.inflate(R.layout.ticket_flight_dynamic_no,
					null);
			// Each page carries its leg, so follow and share act on the page on screen.
			view.setTag(list.get(index));
			// initResource must run before setFlightNoDate, because it points the widget fields at
			// this newly inflated page.
			initResource(view, index, getList().size());
			setFlightNoDate(list.get(index), index);
			// After this line vo holds the leg of the last page built; the share listener re-reads
			// it from the page on screen.
			vo = list.get(index);
		}
		return view;
	}

	private void refreshViewFlipper() {
		int temp = 0;
		if (view1 != null) {
			temp++;
		}
		if (view2 != null) {
			temp++;
		}
		if (view3 != null) {
			temp++;
		}
		// The screen to show depends on how many pages exist. Example: index 0 with a next page
		// gives two pages, and the current one is screen 0. The last leg with a previous page also
		// gives two pages, and the current one is screen 1. Three pages put the current one in the
		// middle.
		switch (temp) {
		case 1: {
			myViewGroup.mCurScreen = 0;
			break;
		}
		case 2: {
			if (index > 0) {
				myViewGroup.mCurScreen = 1;
			} else {
				myViewGroup.mCurScreen = 0;
			}
			break;
		}
		default: {
			myViewGroup.mCurScreen = 1;
			break;
		}
		}
		// Pages are re-added in previous, current, next order, so screen numbers match the
		// positions chosen above.
		myViewGroup.removeAllViews();
		if (view1 != null) {
			myViewGroup.addView(view1);
		}
		if (view2 != null) {
			myViewGroup.addView(view2);
		}
		if (view3 != null) {
			myViewGroup.addView(view3);
		}
		// Stored so the next flipOver can compare against it.
		lastViewGroupIndex = myViewGroup.getCurScreen();
	}

	private List<DynamicFlightVo> getList() {
		list = new ArrayList<DynamicFlightVo>();
		// Rebuilds the field list from the stored result on every call and stamps the result's
		// airline name onto each leg, since setFlightNoDate reads the airline from the leg.
		list = fdByFlightNoVo.getInfo();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setFlightCompang(fdByFlightNoVo.getFlightCompang());
		}
		return list;
	}

	private void initList() {
		// Without extras, flightNo and the codes keep their current values, and the fetch still
		// runs.
		Bundle savedInstanceState = getIntent().getExtras();
		if (savedInstanceState != null) {
			flightNo = savedInstanceState.getString("flightNo");
			fdStartingCode = savedInstanceState
					.getString("departureCode");
			fdArrivalCode = savedInstanceState
					.getString("arrivalCode");
			fdAttentionId = savedInstanceState
					.getString("attentionFdId");
			isFromPlace = savedInstanceState
					.getBoolean("flag");
		}
		getFDNoDate();
		// The title shows the requested flight number at once, before the fetch completes.
		titleView.setText(flightNo);
	}

	public void getFDNoDate() {
		new ItktAsyncTask<Void, Void, FlightDynamicByFlightNoVo>() {
			@Override
			public FlightDynamicByFlightNoVo before(Void... params)
					throws Exception {
				// Runs off the UI thread; the result is handled in after().
				return RemoteImpl.getInstance().getFlightDynamicByFlightNo(
						flightNo, ItktApplication.USER_ID);
			}

			@Override
			public void after(FlightDynamicByFlightNoVo result) {
				hanlderResultDate(result);
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * 处理航班信息返回
	 *
	 * @param result
	 */
	private void hanlderResultDate(FlightDynamicByFlightNoVo result) {
		// A negative status only shows the message, and any pages already on screen stay as they
		// were.
		if (result.getStatusCode() < 0) {
			showShortToastMessage(result.getMessage());
		} else {
			fdByFlightNoVo = result;
			list = result.getInfo();
			// An empty leg list shows the message through showListNoValue and builds no pages.
			if (ItktUtil.listIsNull(list) || list.size() == 0) {
				showListNoValue(result.getMessage());
				return;
			}
			qianxuInfo = result.getAgoFlightDesc();
			qianxuFno = result.getAgoFlightNo();
			id = result.getAttentionId();
			// Pages are built before isAtten is updated, so their labels use the previous value.
			// dealButtonsAction then corrects the label on the page on screen.
			dealViews();
			isAtten = TextUtil.stringIsNull(fdByFlightNoVo.getAttentionId());
			// Setting the pager as content again on a refresh replaces the old view with the
			// rebuilt pages.
			setContentView(myViewGroup);
			dealButtonsAction();
			if (isFromPlace) {
				saveHistory(result);
			}
		}
	}

	private void dealButtonsAction() {
		// Rebinds attentionStateTv to the page on screen, because addAndCancleAttention decides
		// between add and cancel by reading this label.
		attentionStateTv = (TextView) myViewGroup.getCurrentView()
				.findViewById(R.id.tel_id);
		attentionStateTv.setText(isAtten ? "关         注"
				: "取消关注");
	}

	/**
	 * 保存历史信息
	 *
	 * @param result
	 */
	private void saveHistory(FlightDynamicByFlightNoVo result) {
		history = new DynamicFlightNoHistoryVo();
		history.setFlightNo(flightNo);
		// The history entry runs from the first leg's departure to the last leg's arrival. With
		// two legs, index 1 is the last leg.
		history.setStartingPoint(result.getInfo().get(0).getDeparture());
		if (result.getInfo().size() == 2) {
			history.setArrivePoint(result.getInfo().get(1).getArrival());
		} else {
			history.setArrivePoint(result.getInfo()
					.get(result.getInfo().size() - 1).getArrival());
		}
		// The entry is stamped with the current time and written by flight number. The application
		// flag is then raised after the write.
		history.setDate(System.currentTimeMillis());
		history.setFLAG("0");
		SkySysDbAgentImpl.getInstance(this)
				.updateDynamicFlightHistoryByFlightNo(history);
		ItktApplication.isflightNoHisChangeFlag = true;
	}

	/**
	 * 设置航班的详情信息
	 *
	 * @param info
	 * @param index
	 */
	private void setFlightNoDate(DynamicFlightVo info, int index) {
		fligtNoTv.setText(flightNo);
		airlineTv.setText(info.getFlightCompang());
		departureTv.setText(info.getDeparture());
		arrivalTv.setText(info.getArrival());
		dateTv.setText(info.getDate());
		String date = info.getDate();
		// The date is parsed with TimeUtil.sdf1 only to derive the weekday; the raw string is
		// shown as is.
		Date d = TimeUtil.parseDate(TimeUtil.sdf1, date);
		String week = TimeUtil.getWeekOfDate(d);
		weekTv.setText(week);
		// The terminal is appended only when both start and end terminals are non-empty. Otherwise
		// only the airport name is shown.
		if (!TextUtil.stringIsNull(info.getStartTerminal())
				&& !TextUtil.stringIsNull(info.getEndTerminal())) {
			departureAirlineTv.setText(info.getStartAirport() + " "
					+ info.getStartTerminal() + "航站楼");
		} else {
			departureAirlineTv.setText(info.getStartAirport());
		}
		depPlanTime = info.getTakeOffTime().getPlan();
		departurePlanTimeTv.setText(depPlanTime);
		depForecastTime = info.getTakeOffTime().getForecast();
		departureForecastTimeTv.setText(depForecastTime);
		depActualTime = info.getTakeOffTime().getActual();
		departureActualTimeTv.setText(depActualTime);
		// These codes are overwritten by every page built; addAttention takes the codes of the
		// leg on screen.
		this.fdStartingCode = info.getDepartureCode();
		this.fdArrivalCode = info.getArrivalCode();
		attentionStateTv.setText(isAtten ? "关         注"
				: "取消关注");
		// With an actual time, the delay is actual minus plan in whole minutes, and the forecast
		// badge is hidden. Example: plan 10:00 and actual 10:25 give 25 late; actual 09:45 gives
		// 15 early. A result of 0 minutes matches none of the three cases below.
		if (TextUtil.stringIsNotNull(depActualTime)
				&& TextUtil.stringIsNotNull(depPlanTime)) {
			long ltime1 = timeDifference(depActualTime, depPlanTime);
			depForecastDiffTimeTv.setVisibility(View.GONE);
			if (ltime1 / 60000 > 0) {
				depActualDiffTimeTv.setVisibility(View.VISIBLE);
				depActualDiffTimeTv.setText("比计划晚点" + ltime1 / 60000 + "分钟");
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) <= 60) {
				depActualDiffTimeTv.setVisibility(View.VISIBLE);
				depActualDiffTimeTv.setText("比计划提前" + Math.abs(ltime1 / 60000)
						+ "分钟");
				ItktLog.i("delaytime1 ltime1:"
						+ Math.abs(ltime1 / 60000 / 60000));
			}
			// A gap of more than 60 minutes early is read as crossing midnight. Example: plan
			// 23:30 and actual 00:20 give -1390, shown as 1440 - 1390 = 50 minutes late.
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) > 60) {
				depActualDiffTimeTv.setVisibility(View.VISIBLE);
				depActualDiffTimeTv.setText("比计划晚点" + (1440 - Math.abs(ltime1 / 60000))
						+ "分钟");
				ItktLog.i("delaytime1 ltime1:" + Math.abs(ltime1 / 60000));
			}
		} else if (TextUtil.stringIsNull(depActualTime)
				&& TextUtil.stringIsNotNull(depForecastTime)
				&& TextUtil.stringIsNotNull(depPlanTime)) {
			// A forecast is compared only when there is no actual time; with no plan time, neither
			// badge is changed.
			long ltime1 = timeDifference(depForecastTime, depPlanTime);
			depActualDiffTimeTv.setVisibility(View.GONE);
			if (ltime1 / 60000 > 0) {
				depForecastDiffTimeTv.setVisibility(View.VISIBLE);
				depForecastDiffTimeTv.setText("比计划晚点" + ltime1 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime1 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) <= 60) {
				depForecastDiffTimeTv.setVisibility(View.VISIBLE);
				// The reversed subtraction gives the same gap as a positive number for the "early"
				// message.
				long ltime2 = timeDifference(depPlanTime, depForecastTime);
				depForecastDiffTimeTv.setText("比计划提前" + ltime2 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime2 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) > 60) {
				depForecastDiffTimeTv.setVisibility(View.VISIBLE);
				depForecastDiffTimeTv.setText("比计划晚点"
						+ (1440 - Math.abs(ltime1 / 60000)) + "分钟");
				ItktLog.i("delaytime1 ltime1:"
						+ (1440 - Math.abs(ltime1 / 60000)));
			}
		}
		// Uses the same rule as departure, requiring both terminals before appending the end
		// terminal.
		if (TextUtil.stringIsNotNull(info.getStartTerminal())
				&& TextUtil.stringIsNotNull(info.getEndTerminal())) {
			arrivalAirlineTv.setText(info.getEndAirport() + " "
					+ info.getEndTerminal() + "航站楼");
		} else {
			arrivalAirlineTv.setText(info.getEndAirport());
		}
		arrPlanTime = info.getReachTime().getPlan();
		arrivalPlanTimeTv.setText(arrPlanTime);
		arrForecastTime = info.getReachTime().getForecast();
		arrivalForecastTimeTv.setText(arrForecastTime);
		arrActualTime = info.getReachTime().getActual();
		arrivalActualTimeTv.setText(arrActualTime);
		// Arrival badges follow the departure rules: actual over forecast, 60 minutes as the early
		// limit, and a 1440-minute wrap beyond it.
		if (TextUtil.stringIsNotNull(arrActualTime)
				&& TextUtil.stringIsNotNull(arrPlanTime)) {
			long ltime1 = timeDifference(arrActualTime, arrPlanTime);
			arrForecastDiffTimeTv.setVisibility(View.GONE);
			if (ltime1 / 60000 > 0) {
				arrActualDiffTimeTv.setVisibility(View.VISIBLE);
				arrActualDiffTimeTv.setText("比计划晚点" + ltime1 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime1 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) <= 60) {
				arrActualDiffTimeTv.setVisibility(View.VISIBLE);
				long ltime2 = timeDifference(arrPlanTime, arrActualTime);
				arrActualDiffTimeTv.setText("比计划提前" + ltime2 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime2 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) > 60) {
				arrActualDiffTimeTv.setVisibility(View.VISIBLE);
				arrActualDiffTimeTv.setText("比计划晚点"
						+ (1440 - Math.abs(ltime1 / 60000)) + "分钟");
				ItktLog.i("delaytime1 ltime1:"
						+ (1440 - Math.abs(ltime1 / 60000)));
			}
		} else if (TextUtil.stringIsNull(arrActualTime)
				&& TextUtil.stringIsNotNull(arrForecastTime)
				&& TextUtil.stringIsNotNull(arrPlanTime)) {
			long ltime1 = timeDifference(arrForecastTime, arrPlanTime);
			arrActualDiffTimeTv.setVisibility(View.GONE);
			if (ltime1 / 60000 > 0) {
				arrForecastDiffTimeTv.setVisibility(View.VISIBLE);
				arrForecastDiffTimeTv.setText("比计划晚点" + ltime1 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime1 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) <= 60) {
				arrForecastDiffTimeTv.setVisibility(View.VISIBLE);
				long ltime2 = timeDifference(arrPlanTime, arrForecastTime);
				arrForecastDiffTimeTv.setText("比计划提前" + ltime2 / 60000 + "分钟");
				ItktLog.i("delaytime1 ltime1:" + ltime2 / 60000);
			}
			if (ltime1 / 60000 < 0 && Math.abs(ltime1 / 60000) > 60) {
				arrForecastDiffTimeTv.setVisibility(View.VISIBLE);
				arrForecastDiffTimeTv.setText("比计划晚点"
						+ (1440 - Math.abs(ltime1 / 60000)) + "分钟");
				ItktLog.i("delaytime1 ltime1:"
						+ (1440 - Math.abs(ltime1 / 60000)));
			}
		}
		// The status text is shown as is. Only the six listed statuses change the background; any
		// other keeps the layout's default.
		flightStateBt.setText(info.getStatusCode());
		if ("到达".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.dd);
		} else if ("计划".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.jh);
		} else if ("延误".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.yw);
		} else if ("备降".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.bj);
		} else if ("起飞".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.qf);
		} else if ("取消".equals(info.getStatusCode())) {
			flightStateBt.setBackgroundResource(R.drawable.qx);
		}
	}

	private long timeDifference(String time1, String time2) {
		// Both times parse to the same base day, so a flight past midnight shows up as a large
		// negative gap, which the callers wrap by 1440 minutes.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		long ltime = 0l;
		try {
			Date date1 = df.parse(time1);
			Date date2 = df.parse(time2);
			ltime = date1.getTime() - date2.getTime();
		} catch (ParseException e) {
			// If either time fails to parse, 0 is returned, so no delay message is set.
			e.printStackTrace();
		}
		return ltime;
	}

	/**
	 * 初始化控件
	 *
	 * @param view
	 * @param index
	 * @param size
	 */
	private void initResource(final View view, int index, int size) {
		// The share button is rebound on every page build, and its listener shares the page
		// currently on screen.
		templateButtonRight.setBackgroundResource(R.drawable.hotel_collection_select);
		templateButtonRight.setText("分享");
		templateButtonRight.setTextColor(getResources().getColor(R.color.text_white));
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				vo = (DynamicFlightVo) myViewGroup.getCurrentView().getTag();
				initPaySelectPopWindow(myViewGroup.getCurrentView());
			}
		});
		// These fields now refer to this page's widgets until the next page build.
		fligtNoTv = (TextView) view.findViewById(R.id.fligt_no);
		airlineTv = (TextView) view.findViewById(R.id.airline_id);
		departureTv = (TextView) view.findViewById(R.id.departure_id);
		arrivalTv = (TextView) view.findViewById(R.id.arrival_id);
		dateTv = (TextView) view.findViewById(R.id.date_id);
		flightStateBt = (Button) view.findViewById(R.id.flight_state);
		weekTv = (TextView) view.findViewById(R.id.week);
		departureAirlineTv = (TextView) view
				.findViewById(R.id.departure_airline_id);
		departurePlanTimeTv = (TextView) view.findViewById(R.id.tv_id);
		departureForecastTimeTv = (TextView) view.findViewById(R.id.tv1);
		departureActualTimeTv = (TextView) view.findViewById(R.id.tv2);
		depForecastDiffTimeTv = (Button) view.findViewById(R.id.bgAnimator1);
		depActualDiffTimeTv = (Button) view.findViewById(R.id.bgAnimator2);
		arrivalAirlineTv = (TextView) view
				.findViewById(R.id.arrival_airline_id);
		arrivalPlanTimeTv = (TextView) view.findViewById(R.id.tv3);
		arrivalForecastTimeTv = (TextView) view.findViewById(R.id.tv4);
		arrivalActualTimeTv = (TextView) view.findViewById(R.id.tv5);
		arrForecastDiffTimeTv = (Button) view.findViewById(R.id.bgAnimator3);
		arrActualDiffTimeTv = (Button) view.findViewById(R.id.bgAnimator4);
		// Every page wires refresh and follow to onClick, so the buttons work whichever page is on
		// screen.
		view.findViewById(R.id.bank).setOnClickListener(this);
		view.findViewById(R.id.btn_content).setOnClickListener(this);
		attentionStateTv = (TextView) view.findViewById(R.id.tel_id);
		qianxuLl = (LinearLayout) view.findViewById(R.id.land_info);
		TextView qianxuTv = (TextView) qianxuLl.findViewById(R.id.tv10);
		ImageView qianxuIv = (ImageView) qianxuLl
				.findViewById(R.id.identity_card);
		// The row built from qianxuInfo is clickable and shows its icon only when qianxuInfo is
		// non-empty. Otherwise it shows placeholder text.
		boolean isNotNull = TextUtil.stringIsNotNull(qianxuInfo);
		qianxuIv.setVisibility(View.GONE);
		if (isNotNull) {
			qianxuLl.setOnClickListener(this);
			qianxuIv.setVisibility(View.VISIBLE);
		}
		qianxuTv.setText((isNotNull) ? qianxuInfo : "暂无前序航班信息");
		LinearLayout dotll = (LinearLayout) view.findViewById(R.id.load_id);
		// Page dots appear only with more than one leg: one dot per leg, with the dot at this
		// page's index drawn pressed.
		if (list.size() > 1) {
			dotll.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++) {
				ImageView iv = new ImageView(this);
				if (index == i) {
					iv.setBackgroundResource(R.drawable.cehua_press);
				} else {
					iv.setBackgroundResource(R.drawable.cehua_nomal);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 3, 0);
				iv.setLayoutParams(params);
				dotll.addView(iv);
			}
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// A double tap reported by the detector closes the screen.
		finish();
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_content:
			handleAttentionState();
			break;
		case R.id.land_info: {
			Intent intent = new Intent();
			// Opens this activity for the flight in qianxuFno with flag false, so that screen does
			// not save history.
			intent.putExtra("flightNo", qianxuFno);
			intent.putExtra("flag", false);
			ItktUtil.intentForwardNetWork(this,
					FlightDynamicFNoSerchActivity.class, intent);
			break;
		}
		case R.id.bank: {
			// The refresh keeps index, so the rebuilt pages open on the same leg.
			getRefreshFDNoDate();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 航班动态刷新数据
	 */
	private void getRefreshFDNoDate() {
		// Makes the same request as getFDNoDate through the other task type and hands the result
		// to the same handler.
		new ItktOtherAsyncTask<Void, Void, FlightDynamicByFlightNoVo>() {
			@Override
			public FlightDynamicByFlightNoVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getFlightDynamicByFlightNo(
						flightNo, ItktApplication.USER_ID);
			}

			@Override
			public void after(FlightDynamicByFlightNoVo result) {
				hanlderResultDate(result);
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * 处理关注状态
	 */
	private void handleAttentionState() {
		if (ItktUtil.isLogin()) {
			addAndCancleAttention();
		} else {
			// Request code 5 brings the result back to onActivityResult, which then adds a follow.
			ItktUtil.loginActivityResult(this, 5, 5);
		}
	}

	/**
	 * 处理取消关注和添加关注
	 */
	private void addAndCancleAttention() {
		// The label on the page on screen is the only record of follow state used to choose
		// between cancel and add.
		String state = attentionStateTv.getText().toString();
		if ("取消关注".equals(state)) {
			cancleAttention();
		} else {
			addAttention();
		}
	}

	private void addAttention() {
		// The leg is read from the page on screen before the task starts, so the request uses that
		// page's codes.
		final DynamicFlightVo leg = (DynamicFlightVo) myViewGroup.getCurrentView().getTag();
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// These assignments write the activity's fields, and null codes are sent as empty
				// strings.
				fdStartingCode = leg.getDepartureCode();
				fdArrivalCode = leg.getArrivalCode();
				FlightDynamicFNoSerchActivity.this.fdStartingCode = (fdStartingCode == null) ? ""
						: fdStartingCode;
				FlightDynamicFNoSerchActivity.this.fdArrivalCode = (fdArrivalCode == null) ? ""
						: fdArrivalCode;
				return RemoteImpl.getInstance().addAttention(
						ItktApplication.USER_ID, flightNo,
						FlightDynamicFNoSerchActivity.this.fdStartingCode,
						FlightDynamicFNoSerchActivity.this.fdArrivalCode);
			}

			@Override
			public void after(BaseVo result) {
				// Status 0 stores the new id and switches the label to "cancel follow". Status 1
				// does the same and also shows the server message. Any other status only shows the
				// message.
				if (result.getStatusCode() == 0) {
					id = result.getId();
					setbuttonCancleOrAdd("取消关注");
					ItktApplication.isAttentionFlag = true;
				} else {
					if (result.getStatusCode() == 1) {
						setbuttonCancleOrAdd("取消关注");
						id = result.getId();
					}
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	private void setbuttonCancleOrAdd(String str) {
		attentionStateTv = (TextView) myViewGroup.getCurrentView()
				.findViewById(R.id.tel_id);
		attentionStateTv.setText(str);
		// isAtten becomes true only when the label offers "follow", matching the meaning set in
		// hanlderResultDate.
		isAtten = (str.equals("取消关注")) ? false : true;
	}

	private void cancleAttention() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// Falls back to the caller's attention id only when none is known from the fetch
				// or an add.
				if (!TextUtil.stringIsNull(fdAttentionId)
						&& TextUtil.stringIsNull(id)) {
					id = fdAttentionId;
				}
				return RemoteImpl.getInstance().cancelAttention(
						ItktApplication.USER_ID, id);
			}

			@Override
			public void after(BaseVo result) {
				// Either successful change raises the application flag; a failed cancel only shows
				// the message and leaves the label unchanged.
				if (result.getStatusCode() == 0) {
					ItktApplication.isAttentionFlag = true;
					setbuttonCancleOrAdd("关         注");
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5:
			// resultCode is not checked; the login state alone decides whether to add the follow.
			if (ItktUtil.isLogin()) {
				addAttention();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the result, the pages and the leg list when the screen is destroyed.
		fdByFlightNoVo = null;
		myViewGroup.removeAllViews();
		ItktUtil.clearList(list);
		ItktUtil.clearViewGroup(myViewGroup);
	}

	@Override
	public void flipOver() {
		// The screen index after the swipe is compared with the one recorded at the last rebuild.
		// A smaller index means the user moved back; a larger one means forward.
		int currentIndex = myViewGroup.getCurScreen();
		if (lastViewGroupIndex != currentIndex) {
			if (currentIndex < lastViewGroupIndex) {// 向前切换
				moveToLastView();
			} else if (currentIndex > lastViewGroupIndex) {// 向后切换
				moveToNextView();
			}
			// The new page's label is rebound, because labels on neighbour pages can be stale.
			dealButtonsAction();
		}
	}

	/**
	 * 向上一个view切换
	 */
	private void moveToLastView() {
		// True only when index is 0 and there are at most two legs. In that case every page is
		// already in the pager, so it scrolls one screen instead of rebuilding.
		if (index < 1 && index >= getList().size() - 2) {
			int curScreen = myViewGroup.getCurScreen();
			if (curScreen > 0) {
				myViewGroup.setToScreen((curScreen - 1));
				index--;
			}
		} else {
			// Shifts the window back one leg and builds only the new previous page. Example: four
			// legs at index 2 move to index 1 with pages for legs 0, 1 and 2.
			index--;
			view3 = view2;
			view2 = view1;
			curIndex = index;
			view1 = getSessionView(index - 1);
			refreshViewFlipper();
		}
	}

	/**
	 * 向下一个view切换
	 */
	private void moveToNextView() {
		// Uses the same condition as moveToLastView, where the pager is scrolled instead of
		// rebuilt.
		if (index < 1 && index >= getList().size() - 2) {
			int curScreen = myViewGroup.getCurScreen();
			if (curScreen < (getList().size() - 1)) {
				myViewGroup.setToScreen((curScreen + 1));
				index++;
			}
		} else {
			// Shifts the window forward one leg. At the last leg the new next page is null, so
			// refreshViewFlipper shows two pages with the current one second.
			index++;
			view1 = view2;
			view2 = view3;
			curIndex = index;
			view3 = getSessionView(index + 1);
			refreshViewFlipper();
		}
	}
}
