/*
 * Shows the flight search results for one leg of a booking, lets the user page the departure date,
 * sort and filter the list, and passes the chosen flight on to the detail screen. onCreate reads
 * the order from the intent and either shows results that came with it or calls showDate, which
 * may first ask about the promotion window and then calls load. load either queries the server in
 * a task that ends in showFlightTicket, or, for a type 5 second leg, reuses the flights stored on
 * the order. showFlightTicket either opens the transit-city dialog and queries again, or builds
 * the list through setListView and setAdapter, which move sold-out flights into a separate list.
 * Header taps sort the adapter's list in setFilterComplate, the filter panel is built once by
 * initTicketFilter and applied by completeFilter, and an item tap copies the flight into the
 * shared order and checks the connection gap before forwarding. All these steps share the fields
 * list, adapter, calendar, oldCalendar and flag.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.FilterAirlineAdapter;
import cn.obladex.travelsky.activity.adapter.FilterAirportAdapter;
import cn.obladex.travelsky.activity.adapter.FlightTicketAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TransitCityVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.calendar.MCalendar;
import cn.obladex.travelsky.widget.MyGridView;
import cn.obladex.travelsky.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the whole screen state in fields; one TicketOrderVo instance is changed by the transit
 * choice and by the item tap, and that instance is what the next screen receives.
 */
public class TicketSelectResultActivity extends AbstractActivity implements View.OnClickListener {

    // 转机城市编码
    private String transitCity = "";
    // 出发城市编码
    private String departureCode;
    /**
     * Destination code sent with every query; picking a transit city changes the order's arrival
     * code but not this field, so the repeat query still names the original destination along with
     * transitCity.
     */
    private String arrivalCode;
    // 出发城市
    private String departure;
    // 目的城市
    private String arrival;
    // 起飞日期
    private String startDate;
    // 返程日期
    private String returnDate;
    // 星期
    private String week;
    // 航行类型 ： 3转机，4往返，5联程
    private int flightType = 1;

    /**
     * True for flight type 5: load then shows the second-leg flights already stored on the order
     * instead of querying, and each view switch keeps the date bar hidden.
     */
    private boolean flag;

    // 排序方式 true正序 false反序
    private boolean sortFlag = true;

    // 排序时
    private int selectSortIndex = R.id.load_id;

    /**
     * Content area that setNoValue hides and showFlightTicket shows again when the next response
     * arrives.
     */
    private RelativeLayout relativeLayout;
    /**
     * Container that the failure template is added to and later removed from.
     */
    private FrameLayout frameLayout;

    /**
     * False until the first load, which uses ItktAsyncTask; load then sets it, so each later load
     * uses ItktOtherAsyncTask built with the please-wait string.
     */
    private boolean isShowProgress;

    // 排序layout
    private LinearLayout timeLay, filterLay, priceLay;
    // 排序文本
    private TextView timeTv, filterTv, priceTv;
    // 日期切换栏
    private RelativeLayout toLayout;
    /**
     * Labels for the selected date and weekday, written by showDate only when a load goes ahead.
     */
    private TextView showSelectDay, showSelectWeek;

    // 筛选布局
    private RelativeLayout filterLayout;

    // 排序列表
    private ListView listView;
    // 首经航班适配器
    private FlightTicketAdapter adapter;

    // 实体vo
    private TicketOrderVo ticket;
    // 实体类
    private FlightTicketVo flightTicketVo;
    /**
     * Full result list used when no filter applies; setAdapter removes sold-out flights from it in
     * place, so after display it holds only flights that are not sold out.
     */
    private List<FlightInfoVo> list;
    /**
     * Scratch copy of list that completeFilter narrows; set back to null when a filter removes
     * nothing.
     */
    private List<FlightInfoVo> tempList;

    // 售磬航班列表
    private List<FlightInfoVo> soldoutList;

    // 筛选适配器
    private FilterAirportAdapter startAirportAdapter;
    /**
     * The adapters hold the panel's selection state; they are built in initTicketFilter, and
     * completeFilter can only be reached after that, because the apply button is wired there.
     */
    private FilterAirportAdapter endAirportAdapter;
    private FilterAirlineAdapter airlineAdapter;

    /**
     * Distinct values from list in first-seen order; completeFilter maps a selected grid index
     * back to a value through these lists and reads index 0 as no filter.
     */
    private List<String> endAirportList;
    private List<String> startAirportList;
    private List<String> airlineList;

    /**
     * Airline number to airline name, filled in the same order as airlineList and handed to
     * FilterAirlineAdapter.
     */
    private Map<String, String> airlineMap;

    // 航行时段范围选择seekbar
    private RangeSeekBar rangeSeekBar;
    // 时段Tv
    private TextView rangeTv;

    /**
     * Set once the filter options have been built, so reopening the panel keeps the earlier
     * selections.
     */
    private boolean isTicketFilterFlag;

    /**
     * Transit-city dialog, built on first use and shown again afterwards without rebuilding.
     */
    private Dialog dialog;

    /**
     * Sold-out flights split off the filtered list; cleared before each new filtered result.
     */
    private List<FlightInfoVo> soldoutListForFilter;

    /**
     * Set when results arrive in the intent; the first showDate call clears it and skips loading,
     * and setListView reads it to keep the given order.
     */
    private boolean isRecommend;
    /**
     * Stays true for results from the intent, so backPressed brings the search screen back to the
     * front.
     */
    private boolean isRecommendFlag;

    /**
     * Today in TimeUtil.sdf1 form; isToDay compares date strings against it, so both must come
     * from that same format.
     */
    private String toDate;

    // 时间筛选
    private String flyPeriod = "06:00";
    /**
     * End of the departure window as "HH:mm"; with flyPeriod, the defaults 06:00 and 24:00 match
     * seek bar positions 0 and 18.
     */
    private String endPeriod = "24:00";
    /**
     * Set when the user picks a transit city, so the next non-direct response goes to the list
     * instead of reopening the dialog.
     */
    private boolean rransitCityFlag;

    /**
     * Previous-day and next-day buttons; isToDay turns them off at the ends of the allowed range.
     */
    private TextView beforeTextView, returnTextView;

    /**
     * Selected departure date; the day buttons move it by one day, and showDate derives startDate
     * and week from it.
     */
    private Calendar calendar;

    /**
     * Lets insertFlightHistory write at most once per screen instance.
     */
    private boolean selectOneFlag = true;

    /**
     * 来自哪个页面
     */
    private int activityFrom = 0;
    private Calendar oldCalendar;

    /**
     * Reads the order, sets up views and dates, then either shows the results passed in or starts
     * the first load through showDate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_select_result);
        ACTIVITY_TYPE = 101;

        // Intent传参
        Intent intent = getIntent();
        // The order must be in the intent: its getters run right below, and it is changed and
        // forwarded later.
        ticket = (TicketOrderVo) intent.getSerializableExtra("flightTicket");
        // Optional; when present, its results are shown and no query is made on open.
        flightTicketVo = (FlightTicketVo) intent.getSerializableExtra("FlightTicketResult");

        // 1 means the screen was opened from the promotion entry, which turns on the date-window
        // check in showDate; it becomes 100 once the user agrees to book outside the window.
        activityFrom = intent.getIntExtra("from", 0);

        // 行程信息
        departureCode = ticket.getDepartureCode();
        arrivalCode = ticket.getArrivalCode();
        departure = ticket.getDeparture();
        arrival = ticket.getArrival();
        startDate = ticket.getStartDay();
        returnDate = ticket.getEndDay();
        // Type 1 needs only the start date inside the promotion window; the other types also check
        // returnDate.
        flightType = ticket.getFlightType();

        // 今日
        toDate = TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());

        // 联程第二程直接使用已查询的航班，不再请求
        if (ticket.getFlightType() == 5) {
            flag = true;
        }

        // 时间 过滤 价格Layout
        timeLay = (LinearLayout) findViewById(R.id.load_id);
        timeLay.setOnClickListener(this);
        filterLay = (LinearLayout) findViewById(R.id.lcd_id);
        filterLay.setOnClickListener(this);
        priceLay = (LinearLayout) findViewById(R.id.less);
        priceLay.setOnClickListener(this);

        // 时间 过滤 价格textView
        timeTv = (TextView) findViewById(R.id.tv1);
        // 筛选
        filterTv = (TextView) findViewById(R.id.tv2);
        priceTv = (TextView) findViewById(R.id.tv3);
        // 排序列表
        listView = (ListView) findViewById(R.id.iv_id);
        // Registered before any data exists; a tap reads whichever adapter is current when it
        // happens.
        setListViewOnClickListener();
        // 日期 选择
        showSelectDay = (TextView) findViewById(R.id.date_id);
        showSelectWeek = (TextView) findViewById(R.id.week_id);

        // 过滤布局
        filterLayout = (RelativeLayout) findViewById(R.id.include_id);
        toLayout = (RelativeLayout) findViewById(R.id.rl_id);

        beforeTextView = (TextView) findViewById(R.id.flight_takeoff_id);
        beforeTextView.setOnClickListener(this);
        returnTextView = (TextView) findViewById(R.id.flight_return_id);
        returnTextView.setOnClickListener(this);

        frameLayout = (FrameLayout) findViewById(R.id.fl_id);
        relativeLayout = (RelativeLayout) findViewById(R.id.rangeSeekBar);


        // Title shows the city pair; setTransitCity later replaces the destination part.
        titleView.setText(departure + "-" + arrival);

        // 解析起飞日期
        Date date = TimeUtil.parseDate(TimeUtil.sdf1, startDate);
        // calendar starts at the requested start date; isToDay then disables the previous-day
        // button if that date is today.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        isToDay(startDate);
        // oldCalendar keeps the last loaded date, starting with the opening date, so a declined
        // date change can be undone.
        oldCalendar = Calendar.getInstance();
        oldCalendar.setTime(date);

        // Results handed over in the intent: show them directly, keep isRecommend set so the
        // showDate call below skips the query, and route the title's left button to backPressed.
        if (flightTicketVo != null) {
            isRecommend = true;
            isRecommendFlag = true;
            templateButtonLeft.setOnClickListener(this);
            list = flightTicketVo.getFirstFlightInfo();
            setListView();
        }
        // For a normal open this starts the first query; for results from the intent it only sets
        // startDate, week and the day buttons and clears isRecommend.
        showDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_but_left:
                backPressed();
                break;

            // 时间排序
            case R.id.load_id:
                // Each tap on the time header flips direction: sortFlag starts true, so the first
                // tap sets it false and sorts in reverse natural order with the sort_img icon, and
                // the second tap sorts in natural order with the up icon.
                selectSortIndex = R.id.load_id;
                if (sortFlag) {
                    sortFlag = false;
                } else {
                    sortFlag = true;
                }
                setFilterComplate();
                break;

            case R.id.flight_takeoff_id:
                // Moves one day back; the button is disabled while the date is today, and showDate
                // then reloads or asks about the promotion window.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                showDate();
                break;

            case R.id.flight_return_id:
                // Moves one day forward; the button is disabled once the date equals
                // TimeUtil.aYearLater().
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                showDate();
                break;

            // 筛选
            case R.id.lcd_id:
                // Shows the filter panel in place of the list and date bar, builds its options on
                // first use, and clears both sort icons while it is open.
                filterLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                toLayout.setVisibility(View.GONE);
                setTicketFilter();
                filterTv.setBackgroundResource(R.drawable.order_title_center_press);
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                priceLay.setBackgroundResource(R.drawable.order_title_right_nomal);
                timeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                timeLay.setBackgroundResource(R.drawable.order_title_left_nomal);
                break;

            // The apply button is wired in initTicketFilter, so this case runs only after the
            // panel's options exist.
            case R.id.save_price:
                completeFilter();
                break;

            // 价格
            case R.id.less:
                // Price sort has no toggle; it is always ascending.
                selectSortIndex = R.id.less;
                setFilterComplate();
                break;

            default:
                break;
        }

    }

    private void setFilterComplate() {
        // Before any results there is no adapter, so header taps do nothing.
        if (adapter == null) {
            return;
        }
        // Dispatches on the last header tapped, so when completeFilter calls this, that sort is
        // applied again to whatever list the adapter now holds.
        switch (selectSortIndex) {

            case R.id.load_id: {
                filterLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (flag) {
                    toLayout.setVisibility(View.GONE);
                } else {
                    toLayout.setVisibility(View.VISIBLE);
                }

                int imageIndex;
                if (sortFlag) {
                    // Sorts the adapter's list in place by FlightInfoVo's natural ordering.
                    Collections.sort(adapter.getList());
                    imageIndex = R.drawable.sort__up_img;
                } else {
                    Collections.sort(adapter.getList(), new Comparator<FlightInfoVo>() {

                        @Override
                        public int compare(FlightInfoVo object1, FlightInfoVo object2) {
                            return object2.compareTo(object1);
                        }
                    });
                    imageIndex = R.drawable.sort_img;
                }
                timeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageIndex),
                        null, null, null);
                // The list was sorted in place; setting it again and notifying makes the ListView
                // redraw in the new order.
                adapter.setList(adapter.getList());
                adapter.notifyDataSetChanged();

                timeLay.setBackgroundResource(R.drawable.order_title_left_press);
                priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                priceLay.setBackgroundResource(R.drawable.order_title_right_nomal);
                break;
            }

            case R.id.less: {
                filterLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (flag) {
                    toLayout.setVisibility(View.GONE);
                } else {
                    toLayout.setVisibility(View.VISIBLE);
                }

                Collections.sort(adapter.getList(), new Comparator<FlightInfoVo>() {

                    @Override
                    public int compare(FlightInfoVo lhs, FlightInfoVo rhs) {
                        // Ascending by price: for prices 800 and 650 the result is 150, so the 650
                        // flight comes first.
                        return lhs.getTicketPrice() - rhs.getTicketPrice();
                    }
                });
                int imageIndex = R.drawable.sort__up_img;
                priceTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageIndex),
                        null, null, null);
                adapter.setList(adapter.getList());
                adapter.notifyDataSetChanged();
                priceLay.setBackgroundResource(R.drawable.order_title_right_press);
                timeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                timeLay.setBackgroundResource(R.drawable.order_title_left_nomal);
                break;
            }
        }
    }

    /**
     * 转换日期并判断当前日期
     */
    private void showDate() {
        // 时间判断
        MCalendar calendarAfter = TimeUtil.getDateStyle(calendar);

        // startDate and week are rebuilt from calendar on every call, before any load uses them.
        startDate = calendarAfter.getDate();
        week = calendarAfter.getWeekStr();

        // 当前日市不可向前翻页
        isToDay(startDate);

        // One-time skip for results that came with the intent: on this call the labels are not
        // written and nothing is loaded.
        if (isRecommend) {
            isRecommend = false;
        } else {
            // Both dates in milliseconds for the promotion-window test; the return date is
            // compared only for flight types other than 1.
            long startDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, startDate);
            long returnDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, returnDate);

            // Inclusive bounds of the promotion window, fixed in code.
            long sDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, "2015-02-11");
            long eDateLong = TimeUtil.parseStringToLong(TimeUtil.sdf1, "2015-03-05");

            // 活动入口进入时，所选日期不在活动时间内则提示
            if (activityFrom == 1 && ItktApplication.IS_ACTIVITY) {

                // Start date inside the window: a type 1 trip loads at once; other types also need
                // the return date inside it.
                if (startDateLong >= sDateLong && startDateLong <= eDateLong) {

                    if (flightType == 1) {

                        showSelectDay.setText(startDate);
                        showSelectWeek.setText(week);
                        load();

                    } else {

                        if (returnDateLong >= sDateLong && returnDateLong <= eDateLong) {

                            showSelectDay.setText(startDate);
                            showSelectWeek.setText(week);
                            load();

                        } else {

                            // Return date outside the window: confirming writes the labels, starts
                            // FloatingWindowService with the operation extra, sets activityFrom to
                            // 100 so later date changes skip this check, and loads.
                            showDialog2(getString(R.string.prompt),
                                    "不在活动订票时间范围内，没有畅达币赠送，是否继续订票?",
                                    new MyCustomDialog.OnClickListener() {

                                        @Override
                                        public void onClick() {

                                            showSelectDay.setText(startDate);
                                            showSelectWeek.setText(week);

                                            Intent i_service = new Intent(TicketSelectResultActivity.this,
                                                    FloatingWindowService.class);
                                            i_service.putExtra("operation", 101);
                                            startService(i_service);

                                            activityFrom = 100;
                                            load();
                                        }
                                    },
                                    new MyCustomDialog.OnClickListener() {

                                        @Override
                                        public void onClick() {
                                            // Cancelling restores the last loaded date and does
                                            // not reload. The labels still show that date.
                                            calendar = (Calendar) oldCalendar.clone();
                                            // startDate must be reset too, since it was already
                                            // derived from the new calendar at the top of this
                                            // method.
                                            startDate = TimeUtil.sdf1.format(calendar.getTime());
                                        }
                                    });
                        }
                    }

                } else {

                    // Start date outside the window: the same prompt and outcomes as the
                    // return-date case above.
                    showDialog2(getString(R.string.prompt),
                            "不在活动订票时间范围内，没有畅达币赠送，是否继续订票?",
                            new MyCustomDialog.OnClickListener() {

                                @Override
                                public void onClick() {

                                    showSelectDay.setText(startDate);
                                    showSelectWeek.setText(week);

                                    Intent i_service = new Intent(TicketSelectResultActivity.this,
                                            FloatingWindowService.class);
                                    i_service.putExtra("operation", 101);
                                    startService(i_service);

                                    activityFrom = 100;
                                    load();
                                }
                            },
                            new MyCustomDialog.OnClickListener() {

                                @Override
                                public void onClick() {
                                    // Same restore as the other cancel path: no reload, and the
                                    // labels keep the last loaded date.
                                    calendar = (Calendar) oldCalendar.clone();
                                    startDate = TimeUtil.sdf1.format(calendar.getTime());
                                }
                            });
                }
            } else {

                // No promotion check applies: show the date and load.
                showSelectDay.setText(startDate);
                showSelectWeek.setText(week);
                load();
            }
        }
    }

    /**
     * 网络加载
     */
    private void load() {
        // Records the date being loaded, so a later declined date change goes back to exactly this
        // one.
        oldCalendar = (Calendar) calendar.clone();
        if (!flag) {
            // 判断加载方式
            if (isShowProgress) {
                // Later loads, such as day changes, use the progress variant.
                loadFlightValueShowProgress();
            } else {
                // First load: the flag is set here so each following call takes the branch above.
                isShowProgress = true;
                loadFlightValue();
            }
            flag = false;
        } else {
            // Second leg of a type 5 trip: the flights stored on the order are sorted by natural
            // order and shown without a query, with the date bar hidden.
            toLayout.setVisibility(View.GONE);
            list = ticket.getSecondFlightInfo();
            Collections.sort(list);
            setAdapter(list);
        }
    }

    /**
     * 加载数据
     */
    private void loadFlightValue() {

        // before() runs the query and after() passes its result to showFlightTicket; exception()
        // is left empty here. Used for the first load and again after a transit city is picked.
        new ItktAsyncTask<Void, Void, FlightTicketVo>() {

            @Override
            public FlightTicketVo before(Void... params) throws Exception {
                return loadFlightTicket();
            }

            @Override
            public void after(FlightTicketVo result) {
                showFlightTicket(result);
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    private void loadFlightValueShowProgress() {
        // Same flow as loadFlightValue, but built with the please-wait string.
        new ItktOtherAsyncTask<Void, Void, FlightTicketVo>(getString(R.string.please_wait)) {
            @Override
            public FlightTicketVo before(Void... params) throws Exception {
                return loadFlightTicket();
            }

            @Override
            public void after(FlightTicketVo result) {
                showFlightTicket(result);
            }

            @Override
            public void exception() {

            }
        }.execute();
    }

    /**
     * 查询航班
     */
    private FlightTicketVo loadFlightTicket() throws Exception {
        // transitCity stays the initial empty string until the user picks one, and startDate is
        // the date showDate derived last.
        return RemoteImpl.getInstance().queryFlightTicket(departureCode, arrivalCode,
                transitCity, startDate, returnDate, flightType, getCurrentVersionName());
    }

    /**
     * 返回值流程
     */
    private void showFlightTicket(FlightTicketVo result) {
        // A failure template left by an earlier response is removed, and the content area is shown
        // again, before the new result is handled.
        if (templateView != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            frameLayout.removeView(templateView);
            templateView = null;
        }

        flightTicketVo = result;

        // Only a zero status with a non-null direct flag counts as a usable result; anything else
        // shows the server's message or a default one.
        if (flightTicketVo.getStatusCode() == 0 && flightTicketVo.getIsDirect() != null) {

            // 是否为直飞 && 非转机
            if (!flightTicketVo.getIsDirect() && !rransitCityFlag) {

                insertFlightHistory();

                List<TransitCityVo> transitCityList = flightTicketVo
                        .getTransitCity();

                Map<String, String> map = new HashMap<String, String>();
                List<String> listCity = new ArrayList<String>();
                for (TransitCityVo transitCityVo : transitCityList) {
                    map.put(transitCityVo.getName(), transitCityVo.getCode());
                    listCity.add(transitCityVo.getName());
                }

                selectTransitCity(map, listCity);

                // The response's own transit list is emptied once its contents are copied.
                transitCityList.clear();
            } else {

                // 首经航班
                list = flightTicketVo.getFirstFlightInfo();

                if (ItktUtil.listIsNotNull(list)) {

                    // 首经航班 直飞时
                    insertFlightHistory();

                    // A non-empty result is recorded in history and then displayed.
                    setListView();
                } else {
                    setNoValue(getString(R.string.flight_list_no_value));
                }
            }

        } else {

            String message = flightTicketVo.getMessage();

            if (TextUtil.stringIsNull(message)) {
                // Default text used when the server gives no message.
                message = "机票查询失败，请稍候重试！";
            }
            setNoValue(message);
        }
    }


    /**
     * 没有数据时 填充值
     *
     * @param message 提示信息
     */
    private void setNoValue(String message) {
        // Hides the content and adds the failure template with the message; templateView is kept
        // so showFlightTicket can remove it when the next response arrives.
        relativeLayout.setVisibility(View.GONE);
        templateView = getLayoutInflater().inflate(R.layout.template_failure, null);
        TextView textView = (TextView) templateView.findViewById(R.id.tv_id);
        textView.setText(message);
        frameLayout.addView(templateView);
    }

    /**
     * 插入浏览信息航班
     */
    private void insertFlightHistory() {
        // Writes the city pair with FLAG "1" and the current time through SkySysDbAgentImpl, then
        // sets the app-wide update flag; selectOneFlag makes later calls on this screen do
        // nothing.
        if (selectOneFlag) {
            DynamicFlightHistoryVo history = new DynamicFlightHistoryVo();
            history.setStartCity(departure);
            history.setStartCityCode(departureCode);
            history.setEndCity(arrival);
            history.setEndCityCode(arrivalCode);
            history.setFLAG("1");
            history.setDate(new Date().getTime());
            SkySysDbAgentImpl.getInstance(TicketSelectResultActivity.this)
                    .updateDynamicFlightHistoryByPlace(history);
            selectOneFlag = false;

            ItktApplication.IS_UPDATE_TICKET_SELECT_HISTORY = true;
        }
    }

    // 设置ListView
    private void setListView() {
        // Results from the intent keep their given order, and the price header is marked as the
        // active ascending sort; fetched results are first sorted by natural order.
        if (isRecommend) {
            timeLay.setBackgroundResource(R.drawable.order_title_left_nomal);
            timeTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null);
            priceTv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.sort__up_img), null, null, null);
            priceLay.setBackgroundResource(R.drawable.order_title_right_press);
        } else {
            Collections.sort(list);
        }
        setAdapter(list);
    }

    /**
     * 设置列表适配器
     */
    private void setAdapter(List<FlightInfoVo> list) {
        // Sold-out flights are split off first, so the list passed in loses them.
        soldoutList = getSoldoutFlightInfo(list);
        // The footer is added only while no adapter has been set, so repeated loads do not stack
        // footers.
        if (listView.getAdapter() == null) {
            View view = getLayoutInflater().inflate(R.layout.ticket_leisure, null);
            listView.addFooterView(view);
        }
        // A new adapter on each call; the sort and filter code reaches the shown list through this
        // field.
        adapter = new FlightTicketAdapter(TicketSelectResultActivity.this, list, soldoutList);
        listView.setAdapter(adapter);
    }

    /**
     * 过滤掉soldout航班
     *
     * @param list
     * @return 售罄航班，没有时为null
     */
    private List<FlightInfoVo> getSoldoutFlightInfo(List<FlightInfoVo> list) {
        // A flight counts as sold out when isSoldout() is true or its ticket count string is
        // empty. Example: five flights with two sold out leave three in the given list and return
        // a list of two; with none sold out the list is untouched and null is returned.
        List<FlightInfoVo> soldoutList = null;
        for (FlightInfoVo flight : list) {
            if ((flight.isSoldout()) || (TextUtil.stringIsNull(flight.getTicketCount()))) {
                if (soldoutList == null) {
                    soldoutList = new ArrayList<FlightInfoVo>();
                }
                soldoutList.add(flight);
            }
        }
        if (ItktUtil.listIsNotNull(soldoutList)) {
            list.removeAll(soldoutList);
        }
        return soldoutList;
    }

    /** ********************************可点击listItem********************************* */

    /**
     * 设置可点击listItem
     */
    private void setListViewOnClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The position goes straight to the adapter; a null item is ignored.
                FlightInfoVo info = (FlightInfoVo) adapter.getItem(arg2);

                if (info != null) {

                    // 余票可售数量
                    String ticketCount = info.getTicketCount();
                    // A ticket count that is empty or "0" is refused with a toast.
                    if (!TextUtil.stringIsNull(ticketCount) && !ticketCount.equals("0")) {

                        // 航班信息
                        ticket.setIsStop(info.getStopNum() == 0 ? false : true);
                        // Copies the tapped flight into the shared order object that
                        // TicketSelectDetailActivity receives.
                        ticket.setCabinInfoList(info.getCabinInfo());
                        ticket.setAirlineNo(info.getAirlineNo());
                        ticket.setAirline(info.getAirline());
                        ticket.setFlightNo(info.getFlightNo());
                        ticket.setStartAirport(info.getStartAirport());
                        ticket.setStartTerminal(info.getStartTerminal());
                        ticket.setEndAirport(info.getEndAirport());
                        ticket.setEndTerminal(info.getEndTerminal());
                        ticket.setPlaneType(info.getPlaneType());
                        ticket.setTicketPrice(info.getTicketPrice());
                        ticket.setDiscount(info.getDiscount());

                        // 起飞时间
                        ticket.setStartDate(info.getStartDate());
                        ticket.setStartDay(info.getStartDay());
                        ticket.setStartTime(info.getStartTime());

                        // 降落时间
                        ticket.setEndDate(info.getEndDate());
                        ticket.setEndDay(info.getEndDay());
                        ticket.setEndTime(info.getEndTime());

                        // returnDate is the screen's value taken from the original order.
                        ticket.setReturnDate(returnDate);

                        // 出发机场代码
                        ticket.setStartAirportCode(info.getStartAirportCode());
                        // 目的机场代码
                        ticket.setEndAirportCode(info.getEndAirportCode());
                        // 余票
                        ticket.setTicketCount(ticketCount);

                        // 机场税燃油税
                        ticket.setAirportTax(info.getAirportTax());
                        ticket.setFuelTax(info.getFuelTax());


                        // Per trip type: type 3 carries the second-leg flights from the response,
                        // while types 4 and 5 require the second flight to leave at least two
                        // hours after the first one lands.
                        switch (ticket.getFlightType()) {
                            case 3:
                                // 转机
                                ticket.setSecondFlightInfo(flightTicketVo.getSecondFlightInfo());
                                break;
                            case 4: {
                                // getOneTicketOrder holds the first leg chosen earlier; its
                                // landing time is compared with the departure just copied into the
                                // order.
                                String oneEndDate = ticket.getOneTicketOrder().getEndDate();
                                String twoStartDate = ticket.getStartDate();
                                ItktLog.w("去程降落时间：" + oneEndDate + ",返程起飞时间：" + twoStartDate);

                                boolean flightSelectFlag = judgmentTime(oneEndDate, twoStartDate, true);
                                // The gap is too short: judgmentTime has already shown the toast,
                                // so the tap goes no further.
                                if (!flightSelectFlag) {

                                    return;
                                }
                                break;
                            }
                            case 5: {

                                // 行程一降落时间
                                String oneEndDate = ticket.getOneTicketOrder().getEndDate();
                                String twoStartDate = ticket.getStartDate();
                                ItktLog.w("行程一降落时间：" + oneEndDate + ",行程二起飞时间：" + twoStartDate);

                                boolean flightSelectFlag = judgmentTime(oneEndDate, twoStartDate, false);
                                if (!flightSelectFlag) {

                                    return;
                                }
                                break;
                            }
                        }

                        // Forwards the filled order and activityFrom;
                        // ItktUtil.intentForwardNetWork starts the detail screen.
                        Intent intent = new Intent();
                        intent.putExtra("flightTicket", ticket);
                        intent.putExtra("from", activityFrom);
                        intent.setClass(TicketSelectResultActivity.this,
                                TicketSelectDetailActivity.class);
                        ItktUtil.intentForwardNetWork(TicketSelectResultActivity.this, intent);
                    } else {
                        showShortToastMessage(getString(R.string.flight_ticket_number_no_value));
                    }
                }
            }
        });
    }

    /**
     * 判断第二程起飞是否晚于第一程降落两小时以上
     *
     * @param isBackAndForth 是否往返
     * @return 时间间隔是否满足
     */
    private boolean judgmentTime(String oneEndDate, String twoStartDate, boolean isBackAndForth) {
        // Both times are parsed with TimeUtil.df. Example: the first leg lands at 10:00 and the
        // second leaves at 11:30; 11:30 is earlier than 12:00, so a toast is shown and false
        // returned, while leaving at exactly 12:00 passes. isBackAndForth only picks the toast
        // text.
        boolean flightSelectFlag;

        long oneEndDateToLong = TimeUtil.parseStringToLong(TimeUtil.df, oneEndDate);
        long twoStartDateToLong = TimeUtil.parseStringToLong(TimeUtil.df, twoStartDate);
        long twoHours = 2 * 60 * 60 * 1000;

        if (twoStartDateToLong < oneEndDateToLong + twoHours) {
            // 往返与联程的提示不同
            if (isBackAndForth) {
                showShortToastMessage(getString(R.string.two_hours_for_back_and_forth));
            } else {
                showShortToastMessage(getString(R.string.two_hours_for_connecting));
            }
            flightSelectFlag = false;

        } else {
            flightSelectFlag = true;
        }
        return flightSelectFlag;
    }

    /** ********************************可点击listItem********************************* */
    /**
     * 判断是否是今日
     */
    private void isToDay(String selectDay) {
        // Exact string match against today: on today the previous-day button is greyed, disabled
        // and shows the "on" image; on any other date it is enabled.
        if (toDate.equals(selectDay)) {
            beforeTextView
                    .setTextColor(getResources().getColor(R.color.before_day));
            beforeTextView.setEnabled(false);
            beforeTextView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.img_before_on), null, null, null);
        } else {
            beforeTextView.setTextColor(getResources().getColor(
                    R.drawable.base_text_color_counter));
            beforeTextView.setEnabled(true);
            beforeTextView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.flight_before), null, null, null);
        }

        // Same at the far end: the next-day button is disabled when the date equals
        // TimeUtil.aYearLater(), so paging cannot go past it.
        if (selectDay.equals(TimeUtil.aYearLater())) {
            returnTextView
                    .setTextColor(getResources().getColor(R.color.before_day));
            returnTextView.setEnabled(false);
            returnTextView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.img_after_on), null, null, null);
        } else {
            returnTextView.setTextColor(getResources().getColor(
                    R.drawable.base_text_color_counter));
            returnTextView.setEnabled(true);

            returnTextView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.flight_after), null, null, null);
        }
    }

    /**
     * 选择转机城市
     */
    private void selectTransitCity(final Map<String, String> map,
                                   final List<String> listCity) {
        // The dialog and its listeners are built on the first call only; the listeners use the map
        // and list passed on that call.
        if (dialog == null) {
            dialog = new Dialog(TicketSelectResultActivity.this, R.style.dialog);
            View layout = getLayoutInflater().inflate(R.layout.ticket_flight_transit_city, null);
            ListView listView = (ListView) layout.findViewById(R.id.lv_id);
            Button button = (Button) layout.findViewById(R.id.bt_id);

            // The section with id tag_sort is hidden for every flight type except 2.
            if (flightType != 2) {
                layout.findViewById(R.id.tag_sort).setVisibility(View.GONE);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    TicketSelectResultActivity.this,
                    R.layout.ticket_flight_transit_city_item, listCity);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // The picked city name is looked up in the map to get the code sent in the
                    // next query.
                    String cityName = listCity.get(arg2);
                    transitCity = map.get(cityName);
                    // Set before loading, so the reply goes to the list rather than back to this
                    // dialog.
                    rransitCityFlag = true;
                    setTransitCity(cityName);
                    dialog.dismiss();
                    map.clear();
                    listCity.clear();
                    // Queries again with transitCity set, using the variant without the
                    // please-wait string.
                    loadFlightValue();
                }
            });

            // Declining a transit city closes the whole screen.
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    map.clear();
                    listCity.clear();

                    finish();
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the first back key event (repeat count 0) closes the screen, and that
                    // event is consumed.
                    boolean flag = false;

                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && event.getRepeatCount() == 0) {
                        map.clear();
                        listCity.clear();
                        finish();
                        flag = true;
                    }
                    return flag;
                }
            });


            dialog.setContentView(layout);
        }
        dialog.show();
    }

    // 设置转机城市后,各项相对应改变
    private void setTransitCity(String transitCityName) {
        // Turns the order into a transit booking: the title and the order's arrival become the
        // chosen transit city and its code, and the flight type becomes 3.
        titleView.setText(departure + "-"
                + transitCityName);// 首经航班——》转机 的目的城市改变
        ticket.setTransitCieyName(arrival);// 转机城市名称
        // Two calls in a row set the same field, so the order's transit city ends as the original
        // arrival code.
        ticket.setTransitCity(ticket.getArrival());// 转机城市名称
        ticket.setTransitCity(ticket.getArrivalCode());// 转机城市代码
        ticket.setArrival(transitCityName);
        ticket.setArrivalCode(transitCity);
        ticket.setFlightType(3);// 转机状态
    }

    /**
     * 筛选
     */
    private void setTicketFilter() {
        // The filter options are built once, from the list as it was when the filter panel was
        // first opened after flights were loaded.
        if (!isTicketFilterFlag && ItktUtil.listIsNotNull(list)) {
            // Options are built from list only when it has entries; an empty list leaves the flag
            // unset so a later open can still build them.
            isTicketFilterFlag = true;
            initTicketFilter();
        }
    }

    /**
     * Builds the three option grids and the time seek bar from list and wires their selection
     * handlers; completeFilter later reads what the adapters hold.
     */
    private void initTicketFilter() {
        // 出发机场 到达机场 航司
        MyGridView startAirportGridView = (MyGridView) findViewById(R.id.gv_id);
        MyGridView endAirportGridView = (MyGridView) findViewById(R.id.activity_id);
        MyGridView airlineGridView = (MyGridView) findViewById(R.id.alipay_id);

        rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar_sms);

        rangeTv = (TextView) findViewById(R.id.ticket_price);

        findViewById(R.id.save_price).setOnClickListener(this);

        startAirportList = new ArrayList<String>();
        endAirportList = new ArrayList<String>();
        airlineList = new ArrayList<String>();
        airlineMap = new LinkedHashMap<String, String>();

        // One pass collects distinct start airports, end airports and airline numbers in
        // first-seen order; each airline's name comes from the first flight seen with that number.
        for (FlightInfoVo flight : list) {
            if (!startAirportList.contains(flight.getStartAirport()))
                startAirportList.add(flight.getStartAirport());

            if (!endAirportList.contains(flight.getEndAirport()))
                endAirportList.add(flight.getEndAirport());

            if (!airlineList.contains(flight.getAirlineNo())) {
                airlineList.add(flight.getAirlineNo());
                airlineMap.put(flight.getAirlineNo(), flight.getAirline());
            }
        }

        // 出发机场
        startAirportAdapter = new FilterAirportAdapter(TicketSelectResultActivity.this,
                startAirportList);
        startAirportGridView.setAdapter(startAirportAdapter);
        // With a single airport there is nothing to choose, so no click handler is set.
        if (startAirportList.size() > 1) {
            startAirportGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // Single choice: the tapped index replaces the previous one.
                    startAirportAdapter.selectIndex = position;
                    startAirportAdapter.notifyDataSetChanged();
                }
            });
        }

        // 到达机场
        endAirportAdapter = new FilterAirportAdapter(TicketSelectResultActivity.this,
                endAirportList);
        endAirportGridView.setAdapter(endAirportAdapter);
        if (endAirportList.size() > 1) {
            endAirportGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    endAirportAdapter.selectIndex = position;
                    endAirportAdapter.notifyDataSetChanged();
                }
            });
        }

        // 航司
        final int airlineMapLength = airlineMap.size();
        airlineAdapter = new FilterAirlineAdapter(TicketSelectResultActivity.this,
                airlineList, airlineMap);
        airlineGridView.setAdapter(airlineAdapter);

        // A single airline is preselected at index 0, which completeFilter reads as no airline
        // filter.
        if (airlineList.size() == 1) {
            airlineAdapter.selectIndexList.add(0);
            airlineAdapter.notifyDataSetChanged();
        } else if (airlineList.size() > 1) {
            airlineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // position：选中航司ITEM编号
                    // 选择全部时，清空之前全部选中
                    if (position == 0) {
                        // Index 0 works as an "all" entry: tapping it clears everything else, and
                        // tapping any other entry drops it.
                        airlineAdapter.selectIndexList.clear();
                    } else {
                        int index = airlineAdapter.selectIndexList.indexOf(0);
                        if (index != -1)
                            airlineAdapter.selectIndexList.remove(index);
                    }

                    // Toggles the tapped entry. Example with three airlines: from [0], tapping 2
                    // gives [2], tapping 1 gives [2, 1], and tapping 2 again gives [1].
                    int index = airlineAdapter.selectIndexList.indexOf(position);
                    if (index == -1)
                        airlineAdapter.selectIndexList.add(position);
                    else
                        airlineAdapter.selectIndexList.remove(index);

                    // 选择全部时
                    if (airlineAdapter.selectIndexList.size() == airlineMapLength) {
                        // When the selection count reaches the number of airlines it collapses to
                        // [0], and when it becomes empty it returns to [0], so this handler never
                        // leaves the list empty and completeFilter can read its first entry.
                        airlineAdapter.selectIndexList.clear();
                        airlineAdapter.selectIndexList.add(0);
                    } else if (airlineAdapter.selectIndexList.size() == 0) {
                        airlineAdapter.selectIndexList.add(0);
                    }

                    airlineAdapter.notifyDataSetChanged();
                }
            });
        }

        // 航行时段范围选择
        rangeSeekBar.setListener(new RangeSeekBar.RangeSeekBarListener() {

            @Override
            public void onSeek(int thumbViewIndex, float newPos) {
                // Thumb 0 sets the window start and thumb 1 the end, each mapped through
                // setSelected.
                if (thumbViewIndex == 0) {
                    flyPeriod = setSelected((int) newPos);
                } else if (thumbViewIndex == 1) {
                    endPeriod = setSelected((int) newPos);
                }
                rangeTv.setText(flyPeriod + "-" + endPeriod);

            }

            @Override
            public void onCreate(int thumbViewIndex, float newPos) {
                // Places the thumbs at positions 0 and 18, the full 06:00 to 24:00 range that
                // flyPeriod and endPeriod default to.
                rangeSeekBar.setThumbValue(0, 0);
                rangeSeekBar.setThumbValue(1, 18);
                rangeTv.setText(flyPeriod + "-" + endPeriod);

            }
        });
    }

    /**
     * 筛选
     */
    private void completeFilter() {
        // 出发机场
        int startAirportSelectIndex = startAirportAdapter.selectIndex;
        // Applies the filters in turn on a copy of list: start airport, end airport, airlines,
        // then departure window.
        int endAirportSelectIndex = endAirportAdapter.selectIndex;
        String startAirprot = null;
        String endAirport = null;
        // Index 0 means no airport filter and leaves the value null.
        if (startAirportSelectIndex != 0)
            startAirprot = startAirportList.get(startAirportSelectIndex);
        if (endAirportSelectIndex != 0)
            endAirport = endAirportList.get(endAirportSelectIndex);

        List<Integer> selectAirlineList = airlineAdapter.selectIndexList;
        List<String> airList = null;
        // Airline filter only when the first selected index is not 0; otherwise airList stays null
        // and every airline passes.
        if (selectAirlineList.get(0) != 0) {
            airList = new ArrayList<String>();
            for (Integer i : selectAirlineList) {
                airList.add(airlineList.get(i));
                ItktLog.e(airlineList.get(i));
            }
        }

        if (tempList == null) {
            tempList = new ArrayList<FlightInfoVo>();
        } else {
            tempList.clear();
        }
        // Collections.copy needs a destination at least as long as the source, so tempList is
        // first filled with list.size() nulls and then overwritten.
        Collections.addAll(tempList, new FlightInfoVo[list.size()]);
        Collections.copy(tempList, list);
        List<FlightInfoVo> temp;

        // 过滤 出发机场
        if (TextUtil.stringIsNotNull(startAirprot)) {
            // Non-matching flights are collected and removed afterwards, rather than removed while
            // iterating.
            temp = new ArrayList<FlightInfoVo>();
            for (FlightInfoVo flight : tempList) {
                if (!flight.getStartAirport().equals(startAirprot))
                    temp.add(flight);
            }
            tempList.removeAll(temp);
            temp.clear();
        }
        // Each stage ends the chain when nothing is left: isFilterAirport shows a toast, the panel
        // stays open and the list on screen is unchanged.
        if (isFilterAirport(tempList)) {
            // 过滤 到达机场
            if (TextUtil.stringIsNotNull(endAirport)) {
                temp = new ArrayList<FlightInfoVo>();
                for (FlightInfoVo flight : tempList) {
                    if (!flight.getEndAirport().equals(endAirport))
                        temp.add(flight);
                }
                tempList.removeAll(temp);
                temp.clear();
            }
            if (isFilterAirport(tempList)) {
                // 过滤 航司
                if ((airList != null) && (airList.size() > 0)) {
                    temp = new ArrayList<FlightInfoVo>();
                    for (FlightInfoVo flight : tempList) {
                        if (!airList.contains(flight.getAirlineNo()))
                            temp.add(flight);
                    }
                    tempList.removeAll(temp);
                    temp.clear();
                }
                if (isFilterAirport(tempList)) {
                    // Window bounds are the selected date plus the thumb times, parsed with
                    // TimeUtil.df; the local startDate and returnDate shadow the fields here.
                    String startPeriod = startDate + " " + flyPeriod;
                    String returnPeriod = startDate + " " + endPeriod;

                    long startDate = TimeUtil.parseStringToLong(TimeUtil.df, startPeriod);
                    long returnDate = TimeUtil.parseStringToLong(TimeUtil.df, returnPeriod);

                    // 过滤 航行时段范围选择
                    temp = new ArrayList<FlightInfoVo>();
                    for (FlightInfoVo flight : tempList) {
                        // Inclusive bounds: with 08:00 to 10:00, a flight leaving at exactly 10:00
                        // is kept.
                        if (!(flight.getStartDateLong() >= startDate && flight.getStartDateLong() <= returnDate))
                            temp.add(flight);
                    }

                    tempList.removeAll(temp);
                    temp.clear();

                    if (isFilterAirport(tempList)) {
                        // Nothing was removed: the full list and its sold-out list go back to the
                        // adapter, tempList is dropped and the filter header loses its pressed
                        // look.
                        if (tempList.size() == list.size()) {
                            tempList.clear();
                            tempList = null;
                            adapter.setListAll(list, soldoutList);
                            filterTv.setBackgroundResource(R.drawable.order_title_center_nomal);
                        } else {
                            if (soldoutListForFilter != null) {
                                soldoutListForFilter.clear();
                            }
                            // Otherwise the narrowed list is shown with its own sold-out split.
                            soldoutListForFilter = getSoldoutFlightInfo(tempList);
                            adapter.setListAll(tempList, soldoutListForFilter);
                        }
                        adapter.notifyDataSetChanged();
                        filterLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (flag) {
                            toLayout.setVisibility(View.GONE);
                        } else {
                            toLayout.setVisibility(View.VISIBLE);
                        }
                        // Applies the last chosen sort again to what the adapter now shows.
                        setFilterComplate();
                    }
                }

            }
        }


    }

    /**
     * 判断 过滤航班是否有
     *
     * @param tempList
     * @return 有航班时为true
     */
    private boolean isFilterAirport(List<FlightInfoVo> tempList) {
        // Returns true when the list has entries; for an empty list it shows the no-result toast
        // and returns false.
        boolean flag = false;
        if (tempList.size() <= 0) {
            showShortToastMessage(getString(R.string.ticket_filter));
            tempList.clear();
        } else {
            flag = true;
        }

        return flag;
    }


    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {

        // If the results came with the intent and the screen was not opened from the train
        // comparison, TicketSelectActivity is brought back with REORDER_TO_FRONT before this
        // screen finishes.
        boolean isFromTrainList = getIntent().getBooleanExtra("isFromTrainList", false);
        // activityFrom is written into this screen's own intent.
        getIntent().putExtra("from", activityFrom);
        if (!isFromTrainList) {// 不是从火车票对比跳转过来才去判断推荐按钮

            if (isRecommendFlag) {
                Intent intent = new Intent(this, TicketSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ItktUtil.intentForward(this, intent);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Empties the lists and the map through ItktUtil before the activity goes away.
        ItktUtil.clearList(airlineList);
        ItktUtil.clearList(endAirportList);
        ItktUtil.clearList(list);
        ItktUtil.clearList(soldoutList);
        ItktUtil.clearList(soldoutListForFilter);
        ItktUtil.clearList(startAirportList);
        ItktUtil.clearList(tempList);
        ItktUtil.clearMap(airlineMap);
        super.onDestroy();
    }

    /**
     * 根据滑块位置返回对应时段
     */
    private String setSelected(int i) {
        // Seek bar positions 0 to 18 map to whole hours 06:00 to 24:00, so position p gives hour 6
        // + p; for example 4 gives "10:00". Any other value returns the current flyPeriod,
        // whichever thumb moved.
        String str = flyPeriod;
        switch (i) {

            case 0:
                str = "06:00";
                break;
            case 1:
                str = "07:00";
                break;
            case 2:
                str = "08:00";
                break;
            case 3:
                str = "09:00";
                break;
            case 4:
                str = "10:00";
                break;

            case 5:
                str = "11:00";
                break;
            case 6:
                str = "12:00";
                break;
            case 7:
                str = "13:00";
                break;
            case 8:
                str = "14:00";
                break;
            case 9:
                str = "15:00";
                break;

            case 10:
                str = "16:00";
                break;
            case 11:
                str = "17:00";
                break;
            case 12:
                str = "18:00";
                break;
            case 13:
                str = "19:00";
                break;
            case 14:
                str = "20:00";
                break;

            case 15:
                str = "21:00";
                break;
            case 16:
                str = "22:00";
                break;
            case 17:
                str = "23:00";
                break;
            case 18:
                str = "24:00";
                break;
            default:
                break;

        }

        return str;
    }


}
