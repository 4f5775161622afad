/*
 * Shows the trains for one route and date passed in through the launching Intent, and lets the
 * user sort them by departure time, run time or lowest price, filter them by the first letter of
 * the train number, and step the date one day back or forward to query the server again. The full
 * result is kept in list. The shown, sortable copy is kept in listFilter, which every sort and
 * filter rearranges in place before notifying the adapter. Each header tab stores its state in
 * view tags: tag_check marks the active tab and tag_sort holds that tab's current direction. When
 * the Intent also carries a usable flight offer, a banner shows its price and opens the flight
 * result screen. prefilterStatus records whether time or run time was sorted last, so a submitted
 * filter can reapply that order.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.HotelOrderListFilterAdapter;
import cn.obladex.travelsky.activity.adapter.TrainListAdapter;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.train.SearchTrainDetailResponse;
import cn.obladex.travelsky.beans.train.SearchTrainResponse;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainDetail;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.MCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * One click listener serves the three sort tabs, the filter tab, the two date arrows, the filter
 * submit button and the flight banner, and onClick dispatches on the view id.
 */
public class TrainListActivity extends AbstractActivity implements View.OnClickListener {
	private LinearLayout time; // 出发时间排序
	private LinearLayout search_id; // 筛选选项
	private LinearLayout priceId; // 价格排序
	private LinearLayout took; // 用时
	private ImageView img_id; // 时间排序标签
	private ImageView immediately_inquires_id; // 用时排序标签
	private RelativeLayout rl_id; // 底部
	private TextView tv10; // 特价机票提醒
	private RelativeLayout include_id; // 上方筛选信息
	private TextView bottomDate, bottomWeek; // 底部时间
	private TextView lastDay, nextDay; // 前一天／后一天
	/**
	 * Latest search response, first taken from the Intent and replaced only by a successful
	 * load(), after which initListView reads it again.
	 */
	private SearchTrainResponse seResponse;
	/**
	 * Optional flight offer from the Intent; the banner uses it only when it is non-null, has
	 * status 0 and has at least one first flight.
	 */
	private FlightTicketVo flightTicketVo;
	private GridView filter; // 顶部筛选gridview
	private HotelOrderListFilterAdapter filterAdapter; // 顶部筛选adapter
	private ListView listview;
	private TrainListAdapter adapter;
	private ImageView imgPriceId; // 价格排序标签

	private String date;// 出发日期
	private String week;// 出发星期
	private String toDate; // 当天日期
	private String trainStartName; // 出发车站
	private String trainEndName; // 到达车站
	private String trainStartNameCode; // 出发城市代码
	private String trainEndNameCode; // 到达城市代码
	/**
	 * Only timeClick and tookClick set this; priceClick leaves it alone, so after a price sort a
	 * filter reapplies the earlier time or run-time order.
	 */
	private int prefilterStatus = 0;// 筛选后沿用的排序：0为出发时间排序，1为用时排序

	/**
	 * Holds the selected day; the date arrows shift it and showDate rebuilds date and week from
	 * it.
	 */
	private Calendar calendar;
	/**
	 * Sorts and filters reorder or refill this list in place and then notify the adapter, which
	 * was built with it.
	 */
	private List<Train> listFilter = new ArrayList<Train>();
	/**
	 * Unfiltered trains from the last response; filterList draws matches from here, never from
	 * listFilter.
	 */
	private List<Train> list;
	/**
	 * Set once initRecommend runs; the tab handlers check it before showing the banner again after
	 * the filter panel hid it.
	 */
	private boolean hasRecommend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_list);
		onResStoreData(savedInstanceState);
		titleView.setText("列车列表");
		// initViews reads the Intent and fills the list, so it must run after setContentView has
		// inflated the views it looks up.
		initViews();
	}

	private void initViews() {
		listview = (ListView) findViewById(R.id.listview);
		time = (LinearLayout) findViewById(R.id.time);
		search_id = (LinearLayout) findViewById(R.id.search_id);
		priceId = (LinearLayout) findViewById(R.id.price_id);
		took = (LinearLayout) findViewById(R.id.took);
		img_id = (ImageView) findViewById(R.id.img_id);
		immediately_inquires_id = (ImageView) findViewById(R.id.immediately_inquires_id);
		imgPriceId = (ImageView) findViewById(R.id.img_price_id);
		rl_id = (RelativeLayout) findViewById(R.id.rl_id);
		bottomDate = (TextView) findViewById(R.id.date_id);
		bottomWeek = (TextView) findViewById(R.id.week_id);
		lastDay = (TextView) findViewById(R.id.last_day_id);
		nextDay = (TextView) findViewById(R.id.next_day_id);
		tv10 = (TextView) findViewById(R.id.tv10);
		include_id = (RelativeLayout) findViewById(R.id.include_id);
		filter = (GridView) include_id.findViewById(R.id.filter);
		toDate = TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());
		time.setOnClickListener(this);
		search_id.setOnClickListener(this);
		took.setOnClickListener(this);
		priceId.setOnClickListener(this);
		lastDay.setOnClickListener(this);
		nextDay.setOnClickListener(this);
		// The time tab starts active with direction 1, which matches the ascending departure order
		// that initListView applies first; the other tabs start inactive.
		time.setTag(R.id.tag_sort, 1);
		time.setTag(R.id.tag_check, 1);
		search_id.setTag(R.id.tag_check, 0);
		priceId.setTag(R.id.tag_sort, 1);
		priceId.setTag(R.id.tag_check, 0);
		took.setTag(R.id.tag_sort, 1);
		took.setTag(R.id.tag_check, 0);
		Intent intent = getIntent();
		seResponse = (SearchTrainResponse) intent
				.getSerializableExtra("trainList");
		flightTicketVo = (FlightTicketVo) intent
				.getSerializableExtra("flightTicketVo");
		// date is parsed with TimeUtil.sdf1 below and compared as a string with toDate, so both
		// must share that format.
		date = intent.getStringExtra("date");
		trainStartNameCode = intent.getStringExtra("trainStartNameCityCode");
		trainEndNameCode = intent.getStringExtra("trainEndNameCode");
		initFilter();

		// The banner needs a successful flight response with a non-empty first-flight list,
		// because initRecommend reads element 0 of that list.
		if (flightTicketVo == null || flightTicketVo.getStatusCode() != 0
				|| flightTicketVo.getFirstFlightInfo() == null
				|| flightTicketVo.getFirstFlightInfo().size() == 0) {
			tv10.setVisibility(View.GONE);
		} else {
			initRecommend(flightTicketVo);
		}

		// The calendar is seeded from the Intent date; showDate then writes date and week back
		// from the calendar.
		Date fDate = TimeUtil.parseDate(TimeUtil.sdf1, date);
		calendar = Calendar.getInstance();
		calendar.setTime(fDate);
		isToDay(date);
		showDate();
		initListView();
	}

	/**
	 * 根据日期判断是否是今天或者可选的最后一天
	 * 
	 * @param selectDay
	 */
	private void isToDay(String selectDay) {
		// Exact string equality with today's date disables the previous-day arrow and swaps in its
		// inactive icon.
		if (selectDay.equals(toDate)) {
			lastDay.setTextColor(getResources().getColor(R.color.before_day));
			lastDay.setEnabled(false);
			lastDay.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.img_before_on), null, null, null);
		} else {
			lastDay.setTextColor(getResources().getColor(
					R.drawable.base_text_color_counter));
			lastDay.setEnabled(true);
			lastDay.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.flight_before), null, null, null);
		}
		// 今天起第59天为可选的最后一天
		if (selectDay.equals(TimeUtil.aDaysLater(59))) {
			nextDay.setTextColor(getResources().getColor(R.color.before_day));
			nextDay.setEnabled(false);
			nextDay.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.img_after_on), null, null, null);
		} else {
			nextDay.setTextColor(getResources().getColor(
					R.drawable.base_text_color_counter));
			nextDay.setEnabled(true);
			nextDay.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.flight_after), null, null, null);
		}
	}

	/**
	 * 显示时间以及日期
	 */
	private void showDate() {
		// Runs after each change to calendar so that load() sends the new value of date and the
		// arrows are re-enabled or disabled for it.
		MCalendar mCalendar = TimeUtil.getDateStyle(calendar);
		date = mCalendar.getDate();
		week = mCalendar.getWeek();
		isToDay(date);
		bottomDate.setText(date);
		bottomWeek.setText(week);
	}

	/**
	 * 当有推荐机票的时候显示推荐信息
	 */
	private void initRecommend(FlightTicketVo bean) {
		// The banner text joins the departure city, the arrival city and the ticket price of the
		// first flight in the list.
		hasRecommend = true;
		tv10.setText(new StringBuilder().append(
				flightTicketVo.getDepartureCity()).append(" 至 ")
				.append(flightTicketVo.getArrivalCity()).append(" 机票最低折扣价 ")
				.append(((FlightInfoVo) bean.getFirstFlightInfo().get(0)).getTicketPrice())
				.append(" 点击查询").toString());
		tv10.setOnClickListener(this);
		// While the filter panel is open (search_id tag_check 1) the banner stays hidden, matching
		// what filterClick does.
		int check_state = (Integer) search_id.getTag(R.id.tag_check);
		if (check_state == 0) {
			tv10.setVisibility(View.VISIBLE);
		} else {
			tv10.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化listView数据
	 */
	private void initListView() {
		// Cleared first so a rebuild after a date change does not stack new trains onto the old
		// ones.
		if (listFilter.size() > 0) {
			listFilter.clear();
		}
		// With a null response, list keeps whatever it held before.
		if (seResponse != null) {
			list = seResponse.getTrainInfos();
		}
		if (ItktUtil.listIsNull(list)) {
			showListNoValue("没有查询结果");
		} else {
			listFilter.addAll(list);
			// The comparator subtracts the parsed departure times, so an earlier train gives a
			// negative result and comes first.
			Collections.sort(listFilter, new Comparator<Train>() {

				@Override
				public int compare(Train object1, Train object2) {
					return (int) (TimeUtil.parseStringToLong(TimeUtil.dfHour,
							object1.getStartTime()) - TimeUtil.parseStringToLong(
							TimeUtil.dfHour, object2.getStartTime()));
				}
			});
			// A new adapter is built on every call, so each successful date change replaces the
			// one on the list view.
			adapter = new TrainListAdapter(TrainListActivity.this, listFilter);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent i = new Intent(TrainListActivity.this,
							TrainDetailActivity.class);
					// arg2 indexes listFilter, the list the adapter was built with, so the tapped
					// row and the train passed on agree.
					i.putExtra("train", (Serializable) listFilter.get(arg2));
					i.putExtra("startdate", date);
					ItktUtil.intentForwardNetWork(TrainListActivity.this, i);
				}
			});
		}
	}

	/**
	 * 初始化筛选条件
	 */
	private void initFilter() {
		// Grid positions must match the cases in filter(): 0 is the all-trains entry and 1 to 7
		// are the train-number letters.
		String[] items = getResources().getStringArray(R.array.train_filter);
		filterAdapter = new HotelOrderListFilterAdapter(this, items);
		// Toggles position 0, the all-trains entry, before the grid is shown.
		filterAdapter.toggleItemSelectState(0);
		filter.setAdapter(filterAdapter);
		filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// After toggling, the choice is kept exclusive: tapping position 0 clears
						// every other position, and tapping any other position clears 0.
						filterAdapter.toggleItemSelectState(position);
						SparseBooleanArray listSelectStates = filterAdapter
								.getListSelectStates();
						if (position == 0) {
							for (int i = 0; i < listSelectStates.size(); i++) {
								if (i != position) {
									listSelectStates.put(i, false);
								}
							}
						} else {
							listSelectStates.put(0, false);
						}
						filterAdapter.notifyDataSetChanged();
					}
				});

		// The submit button sits in the filter panel and is handled in onClick with the other
		// controls.
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv10:
			forwardToFlight();
			break;
		case R.id.btn_submit:
			// isSelected shows a toast and returns false when nothing is ticked, and then the list
			// is left untouched.
			if (isSelected()) {
				// A copy of the shown trains is kept so it can be restored if the chosen filters
				// match nothing.
				List<Train> previous = new ArrayList<Train>(listFilter);
				listFilter.clear();
				SparseBooleanArray listSelectStates = filterAdapter
						.getListSelectStates();
				// Each ticked position appends its own matches from list, so ticking G and D shows
				// the union of both groups.
				for (int i = 0; i < listSelectStates.size(); i++) {
					if (listSelectStates.get(i)) {
						filter(i);
					}
				}
				// filterClick left the time and run-time tabs inactive, so the call below takes
				// their activate branch and reapplies the stored direction without flipping it.
				if (listFilter.size() > 0) {
					search_id.setTag(R.id.tag_check, 0);
					search_id
							.setBackgroundResource(R.drawable.order_title_center_nomal);
					if (prefilterStatus == 0) {
						timeClick();
					} else if (prefilterStatus == 1) {
						tookClick();
					}
					adapter.setList(listFilter);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.VISIBLE);
					include_id.setVisibility(View.GONE);
				} else {
					// With no matches the previous trains are put back and the panel stays open.
					listFilter.addAll(previous);
					Toast.makeText(this, "没有符合筛选条件的内容", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.search_id:
			filterClick();
			break;
		case R.id.time:
			timeClick();
			break;
		case R.id.took:// 用时
			tookClick();
			break;
		case R.id.price_id: // 价格
			priceClick();
			break;
		// The calendar moves back one day and showDate updates date before load() sends it.
		case R.id.last_day_id:// 前一天
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			showDate();
			if (seResponse != null) {
				List<Train> trainInfos = seResponse.getTrainInfos();
				if (trainInfos != null && !trainInfos.isEmpty()) {
					// The station names are copied from the first train of the current response
					// when it has any.
					trainStartName = trainInfos.get(0).getFromStationName();
					trainEndName = trainInfos.get(0).getToStationName();
				}
			}
			load();
			break;
		case R.id.next_day_id:// 后一天
			// Same steps as the previous-day case, one day forward.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			showDate();
			if (seResponse != null) {
				List<Train> trainInfos = seResponse.getTrainInfos();
				if (trainInfos != null && !trainInfos.isEmpty()) {
					trainStartName = trainInfos.get(0).getFromStationName();
					trainEndName = trainInfos.get(0).getToStationName();
				}
			}
			load();
			break;
		default:
			break;
		}
	}

	private void load() {
		new ItktOtherAsyncTask<Void, Void, SearchTrainResponse>() {
			@Override
			public SearchTrainResponse before(Void... params) throws Exception {
				// The query uses the city codes from the Intent and the date field, which showDate
				// has already moved.
				SearchTrainResponse result = RemoteImpl.getInstance().findTrainList(trainStartNameCode, trainEndNameCode, date);
				result.getTrainInfos();
				return result;
			}
			@Override
			public void after(SearchTrainResponse result) {
				// Only status 0 replaces seResponse and rebuilds the list; otherwise the server
				// message is shown and the old trains stay listed while the date bar already shows
				// the new day.
				if (result.getStatusCode() == 0) {
					seResponse = result;
					initListView();
				} else {
					showShortToastMessage(result.getMessage());
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Looks up a train's details by its number and opens the detail screen with the train and,
	 * when present, the detail list; a non-zero status shows the server message instead.
	 */
	private class SearchTrainDetailTask extends ItktOtherAsyncTask<Void, Void, SearchTrainDetailResponse> {
		private Train train;
		public SearchTrainDetailTask(Train train) {
			super();
			this.train = train;
		}
		@Override
		public SearchTrainDetailResponse before(Void... params) throws Exception {
			return RemoteImpl.getInstance().queryTrainDetail(train.getTrainNumber());
		}
		@Override
		public void after(SearchTrainDetailResponse result) {
			if (result.getStatusCode() == 0) {
				List<TrainDetail> trainDetailList = result.getTrainDetailList();
				Intent i = new Intent(TrainListActivity.this, TrainDetailActivity.class);
				i.putExtra("train", train);
				// The trainDetailList extra is added only when the list has entries.
				if (ItktUtil.listIsNotNull(trainDetailList)) {
					i.putExtra("trainDetailList", (Serializable) trainDetailList);
				}
				ItktUtil.intentForwardNetWork(TrainListActivity.this, i);
			} else {
				showShortToastMessage(result.getMessage());
			}
		}
		@Override
		public void exception() {
		}
	}

	/**
	 * 判断分类中是否有相关的数据
	 */
	private boolean isHasFilter(String trainNumberInitial) {
		// Returns true at the first train in list whose number starts with the given letter; for
		// example "G101" matches "G".
		for (int i = 0; i < list.size(); i++) {
			Train bean = list.get(i);
			if (bean.getTrainNumber().substring(0, 1).equals(trainNumberInitial)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans positions 0 to size-1 and stops at the first ticked one.
	 */
	private boolean isSelected() {
		boolean isSelected = false;
		SparseBooleanArray listSelectStates = filterAdapter
				.getListSelectStates();
		for (int i = 0; i < listSelectStates.size(); i++) {
			if (listSelectStates.get(i)) {
				isSelected = true;
				break;
			}
		}
		if (!isSelected) {
			Toast.makeText(this, "请选择至少一个筛选条件", Toast.LENGTH_SHORT).show();
		}
		return isSelected;
	}

	/**
	 * 直接跳转到机票的查询结果
	 */
	private void forwardToFlight() {
		// Builds a flight query for the banner's two cities on the day now shown, looking up each
		// city code by name in the local database.
		TicketOrderVo vo = new TicketOrderVo();
		String trainStartNameCityCode = SkySysDbAgentImpl.getInstance(
				getApplicationContext()).queryCityCodeOrderByCityName(
				flightTicketVo.getDepartureCity(), 3);
		String trainEndNameCode = SkySysDbAgentImpl.getInstance(
				getApplicationContext()).queryCityCodeOrderByCityName(
				flightTicketVo.getArrivalCity(), 3);

		vo.setDepartureCode(trainStartNameCityCode);
		vo.setArrivalCode(trainEndNameCode);
		vo.setDeparture(flightTicketVo.getDepartureCity());
		vo.setArrival(flightTicketVo.getArrivalCity());
		// Start and end day both use the date currently shown in the bottom bar.
		vo.setStartDay(date);
		vo.setEndDay(date);
		vo.setFlightType(1);
		Intent intent = new Intent();
		intent.putExtra("flightTicket", vo);
		intent.putExtra("FlightTicketResult", flightTicketVo);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing TicketSelectResultActivity in this
		// task forward instead of starting a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(this, TicketSelectResultActivity.class);
		intent.putExtra("isFromTrainList", true);
		ItktUtil.intentForward(this, intent);
	}

	/**
	 * 过滤数据
	 * 
	 * @param filterGridViewPositon
	 */
	private void filter(int filterGridViewPositon) {
		// Maps a grid position to its train-number letter; for example position 2 appends the D
		// trains, and positions outside 0 to 7 add nothing.
		switch (filterGridViewPositon) {
		case 0:
			filterList(filterGridViewPositon, "");
			break;
		case 1:
			filterList(filterGridViewPositon, "G");
			break;
		case 2:
			filterList(filterGridViewPositon, "D");
			break;
		case 3:
			filterList(filterGridViewPositon, "Z");
			break;
		case 4:
			filterList(filterGridViewPositon, "T");
			break;
		case 5:
			filterList(filterGridViewPositon, "K");
			break;
		case 6:
			filterList(filterGridViewPositon, "C");
			break;
		case 7:
			filterList(filterGridViewPositon, "O");
			break;
		default:
			break;
		}
	}

	private void filterList(int position, String trainNumberInitial) {
		// With no loaded list nothing is appended, so the submit path then restores the previous
		// trains.
		if (list == null) {
			return;
		}
		switch (position) {
		case 0:
			// Position 0 appends every train and ignores the letter.
			listFilter.addAll(list);
			break;
		case 1:// G开头
		case 2:// D开头
		case 3:// Z开头
		case 4:// T开头
		case 5:// K开头
		case 6:// C开头
		case 7:// O开头
			// The first loop only checks that some train matches; the second appends all matches
			// in list order, so for G1, D3, G7 and "G" it adds G1 then G7.
			boolean hasFilter = false;
			int i = 0;
			for (i = 0; i < list.size(); i++) {
				Train bean = list.get(i);
				if (bean.getTrainNumber().substring(0, 1).equals(trainNumberInitial)) {
					hasFilter = true;
					break;
				}
			}
			if (hasFilter) {
				for (i = 0; i < list.size(); i++) {
					Train bean = list.get(i);
					if (bean.getTrainNumber().substring(0, 1) .equals(trainNumberInitial)) {
						listFilter.add(bean);
					}
				}
			}
			break;
		}
	}

	private void priceClick() {
		// Every sort tab first shows the list and the bottom bar, hides the filter panel and
		// brings back the banner if there is one.
		if (hasRecommend) {
			tv10.setVisibility(View.VISIBLE);
		}
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
		rl_id.setVisibility(View.VISIBLE);
		int sort_state = (Integer) priceId.getTag(R.id.tag_sort);
		int check_state = (Integer) priceId.getTag(R.id.tag_check);
		// The first tap on an inactive tab activates it and keeps its stored direction; a tap on
		// the active tab flips the direction. From the starting tags, the first tap on price sorts
		// ascending and the second descending.
		if (check_state == 0) {
			priceId.setTag(R.id.tag_check, 1);
			priceId.setBackgroundResource(R.drawable.order_title_right_press);
			search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
			took.setBackgroundResource(R.drawable.order_title_center_nomal);
			time.setBackgroundResource(R.drawable.order_title_center_nomal);
			time.setTag(R.id.tag_check, 0);
			search_id.setTag(R.id.tag_check, 0);
			took.setTag(R.id.tag_check, 0);
			img_id.setVisibility(View.GONE);
			immediately_inquires_id.setVisibility(View.GONE);
		} else {
			if (sort_state == 0) {
				sort_state = 1;
				priceId.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				priceId.setTag(R.id.tag_sort, 0);
			}
		}
		imgPriceId.setVisibility(View.VISIBLE);

		if (sort_state == 0) {
			imgPriceId.setImageResource(R.drawable.sort_img);
			// Direction 0 puts the highest price first. bottomPrice must parse as a number.
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train t1, Train t2) {
					return Double.compare(Double.parseDouble(t2.getBottomPrice()), Double.parseDouble(t1.getBottomPrice()));
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			imgPriceId.setImageResource(R.drawable.sort__up_img);
			// Double.compare orders by numeric value, so a bottom price of "98.5" sorts before
			// "120".
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train t1, Train t2) {
					return Double.compare(Double.parseDouble(t1.getBottomPrice()), Double.parseDouble(t2.getBottomPrice()));
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void timeClick() {
		// Recorded so that a later filter reapplies the departure-time order.
		prefilterStatus = 0;
		if (hasRecommend) {
			tv10.setVisibility(View.VISIBLE);
		}
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
		rl_id.setVisibility(View.VISIBLE);
		int sort_state = (Integer) time.getTag(R.id.tag_sort);
		int check_state = (Integer) time.getTag(R.id.tag_check);
		if (check_state == 0) {
			time.setTag(R.id.tag_check, 1);
			time.setBackgroundResource(R.drawable.order_title_right_press);
			search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
			took.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceId.setBackgroundResource(R.drawable.order_title_center_nomal);
			search_id.setTag(R.id.tag_check, 0);
			took.setTag(R.id.tag_check, 0);
			priceId.setTag(R.id.tag_check, 0);
			immediately_inquires_id.setVisibility(View.GONE);
			imgPriceId.setVisibility(View.GONE);
		} else {
			if (sort_state == 0) {
				sort_state = 1;
				time.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				time.setTag(R.id.tag_sort, 0);
			}
		}
		img_id.setVisibility(View.VISIBLE);

		// Direction 0 puts the latest departure first and direction 1 the earliest, using the same
		// subtraction as the initial sort.
		if (sort_state == 0) {
			img_id.setImageResource(R.drawable.sort_img);
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train object1, Train object2) {
					return (int) (TimeUtil.parseStringToLong(TimeUtil.dfHour, object2
							.getStartTime()) - TimeUtil.parseStringToLong(TimeUtil.dfHour,
							object1.getStartTime()));
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			img_id.setImageResource(R.drawable.sort_up_img);
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train object1, Train object2) {
					return (int) ((TimeUtil.parseStringToLong(TimeUtil.dfHour, object1
							.getStartTime())) - (TimeUtil.parseStringToLong(TimeUtil.dfHour,
							object2.getStartTime())));
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 筛选的点击事件
	 */
	private void filterClick() {
		// The bottom bar and banner are hidden on every tap; the panel opens and the other tabs
		// reset only when the panel is not already open.
		rl_id.setVisibility(View.GONE);
		if (hasRecommend) {
			tv10.setVisibility(View.GONE);
		}
		int check_state = (Integer) search_id.getTag(R.id.tag_check);
		if (check_state == 0) {
			listview.setVisibility(View.GONE);
			include_id.setVisibility(View.VISIBLE);
			search_id.setTag(R.id.tag_check, 1);
			search_id
					.setBackgroundResource(R.drawable.order_title_right_press);
			time.setBackgroundResource(R.drawable.order_title_center_nomal);
			took.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceId.setBackgroundResource(R.drawable.order_title_center_nomal);
			// Resetting the three sort tabs makes the next tap on any of them take its activate
			// branch and close the panel.
			time.setTag(R.id.tag_check, 0);
			took.setTag(R.id.tag_check, 0);
			priceId.setTag(R.id.tag_check, 0);
			img_id.setVisibility(View.GONE);
			immediately_inquires_id.setVisibility(View.GONE);
			imgPriceId.setVisibility(View.GONE);
		}
	}

	private void tookClick() {
		// Recorded so that a later filter reapplies the run-time order.
		prefilterStatus = 1;
		if (hasRecommend) {
			tv10.setVisibility(View.VISIBLE);
		}
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
		rl_id.setVisibility(View.VISIBLE);
		int sort_state = (Integer) took.getTag(R.id.tag_sort);
		int check_state = (Integer) took.getTag(R.id.tag_check);
		if (check_state == 0) {
			took.setTag(R.id.tag_check, 1);
			took.setBackgroundResource(R.drawable.order_title_right_press);
			search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
			time.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceId.setBackgroundResource(R.drawable.order_title_center_nomal);
			search_id.setTag(R.id.tag_check, 0);
			priceId.setTag(R.id.tag_check, 0);
			time.setTag(R.id.tag_check, 0);
			img_id.setVisibility(View.GONE);
			imgPriceId.setVisibility(View.GONE);
		} else {
			if (sort_state == 0) {
				sort_state = 1;
				took.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				took.setTag(R.id.tag_sort, 0);
			}
		}
		immediately_inquires_id.setVisibility(View.VISIBLE);

		if (sort_state == 0) {
			immediately_inquires_id.setImageResource(R.drawable.sort_img);
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train object1, Train object2) {
					// Direction 0 puts the longest journeys first.
					return runMinutes(object2.getRunTime()) - runMinutes(object1.getRunTime());
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			immediately_inquires_id.setImageResource(R.drawable.sort_up_img);
			// Direction 1 puts the shortest journey first by comparing total minutes.
			Collections.sort(listFilter, new Comparator<Train>() {
				@Override
				public int compare(Train object1, Train object2) {
					return runMinutes(object1.getRunTime()) - runMinutes(object2.getRunTime());
				}
			});
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 历时的总分钟数："mm"、"HH:mm"或一天以上的"d:HH:mm"
	 */
	private static int runMinutes(String runTime) {
		// Parts are read from the right: the last one counts as minutes, the next as hours times
		// 60 and the one before as days times 1440. For example "1:02:30" gives 30 + 120 + 1440 =
		// 1590 and "45" gives 45.
		String[] time = runTime.split(":");
		int[] units = { 1, 60, 1440 };
		int minutes = 0;
		// Only the last three parts are read; any part further to the left is ignored.
		for (int i = 0; i < time.length && i < units.length; i++) {
			minutes += Integer.parseInt(time[time.length - 1 - i]) * units[i];
		}
		return minutes;
	}
}
