/*
 * Shows the confirmation screen after a flight, car-rental or hotel order, selected by the "type"
 * extra (1, 2 or 3), and recommends the other two services for the same city. onCreate reads the
 * extras and binds views in initBundleAndResource. initContent then sets the description text,
 * looks up city codes in the local database and counts in number how many recommendation queries
 * can run. loadRecommend starts one worker per non-empty code and waits until the workers have
 * counted number down to zero. It then fills each recommendation card from the shared completeVo.
 * Clicks on cards or buttons fill the shared intent, open a search, list, detail or result page,
 * and finish this screen.
 */
package cn.obladex.travelsky.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.car.CarSelectActivity;
import cn.obladex.travelsky.activity.car.CarTypeSelectActivity;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.activity.hotel.QueryResultActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.ShareActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.beans.CompleteVo;
import cn.obladex.travelsky.beans.car.CarModelListVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.hotel.HotelQueryRequestArgsVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryHotelResultVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.constants.IntentConstants;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @Description 订单完成页面
 */

public class OrderCompleteActivity extends ShareActivity implements View.OnClickListener {
    private TextView                    titleTv, filghtTv, depAndArrTv, dateTv, filghtTypeTv, carNameTv;
    private TextView                    carMoneyTv, carShopNameTv, carShopAdressTv, windNameTv, windMoneyTv;
    private TextView                    windShopNameTv, windShopAdressTv, descriptionTv;
    private TextView                    coinDescriptionTv;
    /**
     * state, when true, turns recommendations off for flight orders. partOne and partTwo record
     * which of the two recommendation cards have been filled, so the divider between the cards
     * appears only once both are shown.
     */
    private boolean                     state, partOne, partTwo;
    private RelativeLayout              recommendTitleRl;
    private Button                      bt, shareCoinTv;
    /**
     * tepNum keeps the starting value of number, because the workers count number down to zero.
     * orderType is 1, 2 or 3 for flight, car or hotel orders. money comes from the "cashPledge"
     * extra and paySecond from the "count" extra.
     */
    private int                         tepNum, number, orderType, money, paySecond;
    private LinearLayout                carLl, windPowerLl, ticktetLl, recommendContentLl;
    private View                        view;
    private ImageView                   lineImg, dottedImg, filghtImg, carImg;
    private FlightTicketVo              flightTicketResult;
    private CarModelListVo              carModelListResult;
    private ImageView                   windPowerImgLl;
    private QueryHotelResultVo          queryHotelResult;
    private CompleteVo                  completeVo;
    private Intent                      intent;
    /**
     * date is the order date from the extras. date2 is the hotel check-in date: it comes from
     * "getCarDate" but is replaced by date for flight orders. departure is the city name used for
     * every lookup.
     */
    private String                      date, date2, message, departure;
    /**
     * Each code is looked up from departure, with kind 0 for hotel, 1 for car and 3 for flight. An
     * empty code means that recommendation is skipped.
     */
    private String                      departureCodeToCar, departureCodeToFlight, departureCodeToHotel, orderId;
    /**
     * isNotVip selects the text and the order-detail destination. isGuohang is read only for
     * flight orders and reveals the editText1 link.
     */
    private boolean                     isNotVip, isTicketFailure, isGuohang;
    private int                         returnLcdCurrency;
    /**
     * carDate and toDate are written by CarThread. forwardToCar later reads carDate, so it is only
     * set once a car query has run.
     */
    private String                      toDate, carDate;
    /**
     * loadRecommend waits on lock. The workers hold itkt while they decrement number.
     */
    private Integer                     lock     = 0;
    private Integer                     itkt     = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = 11;
        // The root view is kept because the share popup in onClick is anchored to it.
        view = LayoutInflater.from(this).inflate(R.layout.order_complete, null);
        setContentView(view);
        titleView.setText(R.string.order_conplete);

        // This must run before initContent, which reads orderType and the extras and uses the
        // bound views.
        initBundleAndResource();
        initContent();
        // When no user ID is held in memory, the member is restored from the file cache under
        // "memberInfoNew". A null cache entry leaves the user unset.
        if(TextUtil.stringIsNull(ItktApplication.USER_ID)){
            MemberInfoVo memberInfo = (MemberInfoVo) FileLocalCache
                    .getSerializableData(20, "memberInfoNew");
            if(memberInfo != null){
                ItktApplication.USER = memberInfo;
                ItktApplication.USER_ID = memberInfo.getUserId();
            }
        }
    }

    /**
     * 初始化数据及资源
     */
    private void initBundleAndResource() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing "type" extra gives 0, so no case in initContent matches and nothing is
            // recommended.
            orderType = bundle.getInt("type");
            if(orderType ==1){
               // The boolean is read under the key "cityCode", and only for flight orders.
               isGuohang =  bundle.getBoolean("cityCode");
            }
            paySecond = bundle.getInt("count");
            ItktLog.e("paySecond=========>"+paySecond);
            departure = bundle.getString("departure");
            // Defaults to 0, which initContent treats the same as a non-member order: the fixed
            // SMS note is shown.
            returnLcdCurrency = bundle.getInt("returnLcdCurrency", 0);
            newReturnLcdCurrency = bundle.getInt("newReturnLcdCurrency", 0);
            date = bundle.getString("date");
            date2 = bundle.getString("getCarDate");
            money = bundle.getInt("cashPledge");
            isNotVip = bundle.getBoolean("isNotVip");
            // orderId is read only for non-member orders. gotoOtherPage passes it on to open that
            // order's detail page.
            if(isNotVip){
                orderId = bundle.getString("orderId");
            }
            isTicketFailure  = bundle.getBoolean("ticketFailure");
            ItktLog.i("================isTicketFailure:"+isTicketFailure+"====isNotVip:"+isNotVip+"orderId"+orderId);
            // A missing extra gives false, which lets flight orders load recommendations.
            state = bundle.getBoolean("state", false);
            message = bundle.getString(IntentConstants.MESSAGE);
        }

        titleTv = (TextView) findViewById(R.id.add_credit_card);
        descriptionTv = (TextView) findViewById(R.id.description);
        coinDescriptionTv = (TextView) findViewById(R.id.tv10);
        shareCoinTv = (Button) findViewById(R.id.search_id);
        // A positive newReturnLcdCurrency formats paySecond and the coin count into the template,
        // for example count 2 and 50 coins. It also shows the share button; otherwise both views
        // are removed.
        if (newReturnLcdCurrency > 0) {
            String tipInfor = String.format(getString(R.string.tavern_order_complete_coin),paySecond,newReturnLcdCurrency);
            coinDescriptionTv.setText(tipInfor);
            shareCoinTv.setVisibility(View.VISIBLE);
            shareCoinTv.setOnClickListener(this);
        } else {
            coinDescriptionTv.setVisibility(View.GONE);
            shareCoinTv.setVisibility(View.GONE);
        }
        // bt_id opens a new search through gotoOtherPage(1). btn opens orders through
        // gotoOtherPage(2).
        findViewById(R.id.bt_id).setOnClickListener(this);
        bt = (Button) findViewById(R.id.btn);
        bt.setOnClickListener(this);
        findViewById(R.id.title_but_left).setOnClickListener(this);

        recommendTitleRl = (RelativeLayout) findViewById(R.id.rl2);
        recommendContentLl = (LinearLayout) findViewById(R.id.activity_id);
        lineImg = (ImageView) findViewById(R.id.dotted);
        dottedImg = (ImageView) findViewById(R.id.descrip);// 虚线

        ticktetLl = (LinearLayout) findViewById(R.id.ticket_id);
        filghtImg = (ImageView) findViewById(R.id.img_id);
        filghtTv = (TextView) findViewById(R.id.tv1);
        depAndArrTv = (TextView) findViewById(R.id.tv2);
        dateTv = (TextView) findViewById(R.id.tv3);
        filghtTypeTv = (TextView) findViewById(R.id.tv4);
        ticktetLl.setOnClickListener(this);
        carLl = (LinearLayout) findViewById(R.id.car_id);
        carLl.setOnClickListener(this);
        // carLl and windPowerLl contain children with the same IDs (name, tv5, tv6, tv7). Each
        // lookup is therefore scoped to its container so the right instance is found.
        carImg = (ImageView) carLl.findViewById(R.id.iv1);
        carNameTv = (TextView) carLl.findViewById(R.id.name);
        carMoneyTv = (TextView) carLl.findViewById(R.id.tv5);
        carShopNameTv = (TextView) carLl.findViewById(R.id.tv6);
        carShopAdressTv = (TextView) carLl.findViewById(R.id.tv7);
        windPowerLl = (LinearLayout) findViewById(R.id.wind_power);
        windPowerLl.setOnClickListener(this);
        windPowerImgLl = (ImageView) windPowerLl.findViewById(R.id.iv2);
        windNameTv = (TextView) windPowerLl.findViewById(R.id.name);
        windMoneyTv = (TextView) windPowerLl.findViewById(R.id.tv5);
        windShopNameTv = (TextView) windPowerLl.findViewById(R.id.tv6);
        windShopAdressTv = (TextView) windPowerLl.findViewById(R.id.tv7);
    }

    /**
     * 初始化页面内容
     */
    private void initContent() {
        // This is the default title. Flight orders replace it with the message extra.
        titleTv.setText(R.string.car_order_complete_title);// 预定成功
        // All three cards start hidden. Only a non-empty recommendation result makes one visible.
        ticktetLl.setVisibility(View.GONE);
        carLl.setVisibility(View.GONE);
        windPowerLl.setVisibility(View.GONE);

        // completeVo is shared with the worker threads, which each store their result in it.
        completeVo = new CompleteVo();

        switch (orderType) {
            case 1:
                // For flight orders the hotel check-in date is the flight date itself.
                date2 = date;
                titleTv.setText(message);
                String str;
                // 返回积分成功
                if(isNotVip || returnLcdCurrency == 0){
                    str = "相关信息会发送短信与您确认";
                }else {
                    str = getResources().getString(R.string.tickte_order_complete, returnLcdCurrency);
                }
                descriptionTv.setText(str);
                if(isGuohang){
                    TextView editText1 = (TextView) findViewById(R.id.editText1);
                    editText1.setVisibility(View.VISIBLE);
                    editText1.setOnClickListener(this);
                    editText1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }

                // With state true no codes are looked up, number stays 0 and loadRecommend is
                // never called.
                if (state) {
                    recommendTitleRl.setVisibility(View.GONE);
                    recommendContentLl.setVisibility(View.GONE);
                } else {
                    // The button is hidden unless ticketing failed.
                    if(!isTicketFailure){
                        bt.setVisibility(View.GONE);
                    }
                    departureCodeToHotel = SkySysDbAgentImpl.getInstance(getApplicationContext())
                            .queryCityCodeOrderByCityName(departure, 0);
                    ItktLog.i("departureCodeToHotel=======" + departureCodeToHotel);
                    // number is raised once for each non-empty code. This must match the threads
                    // loadRecommend starts for this order type, because each thread decrements it
                    // exactly once.
                    if (TextUtil.stringIsNotNull(departureCodeToHotel))
                        number++;

                    departureCodeToCar = SkySysDbAgentImpl.getInstance(getApplicationContext())
                            .queryCityCodeOrderByCityName(departure, 1);
                    ItktLog.i("departureCodeToCar=======" + departureCodeToCar);
                    if (TextUtil.stringIsNotNull(departureCodeToCar))
                        number++;
                }
                break;
            case 2:
                if(isNotVip){
                    ItktLog.i("isNotVip:"+isNotVip);
                    descriptionTv.setText(getString(R.string.car_order_success_novip_tip, String.valueOf(money)));
                }else{
                    descriptionTv.setText(getString(R.string.car_order_success_tip, String.valueOf(money)));
                }
                departureCodeToFlight = SkySysDbAgentImpl.getInstance(getApplicationContext())
                        .queryCityCodeOrderByCityName(departure, 3);
                ItktLog.i("departureCodeToFlight=======" + departureCodeToFlight);

                if (TextUtil.stringIsNotNull(departureCodeToFlight))
                    number++;

                departureCodeToHotel = SkySysDbAgentImpl.getInstance(getApplicationContext())
                        .queryCityCodeOrderByCityName(departure, 0);
                ItktLog.i("departureCodeToHotel=======" + departureCodeToHotel);
                if (TextUtil.stringIsNotNull(departureCodeToHotel))
                    number++;

                break;
            case 3:
                descriptionTv.setText(R.string.tavern_order_complete);
                // Hotel orders take the city from ItktApplication.departureCity. This also becomes
                // departure, so forwardToCar sends it as the city name.
                departure = ItktApplication.departureCity;
                departureCodeToCar = SkySysDbAgentImpl.getInstance(getApplicationContext())
                        .queryCityCodeOrderByCityName(ItktApplication.departureCity, 1);
                ItktLog.i("departureCodeToCar=======" + departureCodeToCar);
                if (TextUtil.stringIsNotNull(departureCodeToCar))
                    number++;

                departureCodeToFlight = SkySysDbAgentImpl.getInstance(getApplicationContext())
                        .queryCityCodeOrderByCityName(ItktApplication.departureCity, 3);
                ItktLog.i("departureCodeToFlight=======" + departureCodeToFlight);
                if (TextUtil.stringIsNotNull(departureCodeToFlight))
                    number++;

                break;

            default:
                break;
        }
        // tepNum copies the count before the workers bring number down to 0.
        if (number != 0) {
            tepNum = number;
            loadRecommend();
        }
    }

    /**
     * 加载推荐信息
     */
    private void loadRecommend() {
        // The waiting text passed to the task names the two services for this order type. It stays
        // null for other types, but those never reach here because number is 0.
        String message = null;
        switch (orderType) {
            case 1:
                message = "正在为您推荐到达城市的酒店和租车信息，请稍候...";
                break;

            case 2:
                message = "正在为您推荐酒店信息和特价机票，请稍候...";
                break;

            case 3:
                message = "正在为您推荐租车信息和特价机票，请稍候...";
                break;

            default:
                break;
        }

        // before starts the workers and blocks until they are done. after then fills the views
        // from completeVo, and exception hides the section.
        new AbstractActivity.ItktAsyncTask<Void, Void, Integer>(message, false) {
            @Override
            public Integer before(Void... params) throws Exception {

                // Each branch starts a thread only for a non-empty code, using the same pairs that
                // initContent counted.
                switch (orderType) {
                    case 1:

                        if (TextUtil.stringIsNotNull(departureCodeToCar)) {
                            new Thread(new CarThread()).start();
                        }

                        if (TextUtil.stringIsNotNull(departureCodeToHotel)) {
                            new Thread(new HotelThread()).start();
                        }

                        break;

                    case 2:

                        if (TextUtil.stringIsNotNull(departureCodeToFlight)) {
                            new Thread(new FlightThread()).start();
                        }

                        if (TextUtil.stringIsNotNull(departureCodeToHotel)) {
                            new Thread(new HotelThread()).start();
                        }

                        break;

                    case 3:

                        if (TextUtil.stringIsNotNull(departureCodeToFlight)) {
                            new Thread(new FlightThread()).start();
                        }

                        if (TextUtil.stringIsNotNull(departureCodeToCar)) {
                            new Thread(new CarThread()).start();
                        }

                        break;

                    default:
                        break;
                }

                // wait until every started query thread has counted down
                synchronized (lock) {
                    try {
                        // The loop re-checks number after each wakeup, so an early wakeup waits
                        // again. If every worker has already finished, no wait happens. An
                        // interrupt ends the wait and the task still returns 0.
                        while (number > 0) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }

            @Override
            public void after(Integer result) {
                // The section title and content become visible if any of the three results holds a
                // non-empty list.
                if (tepNum > 0) {
                    if (completeVo.getQueryHotelResultVo() != null
                            && ItktUtil.listIsNotNull(completeVo.getQueryHotelResultVo().getHotel())) {
                        recommendContentLl.setVisibility(View.VISIBLE);
                        recommendTitleRl.setVisibility(View.VISIBLE);
                    }
                    if (completeVo.getFlightTicketVo() != null
                            && ItktUtil.listIsNotNull(completeVo.getFlightTicketVo().getFirstFlightInfo())) {
                        recommendContentLl.setVisibility(View.VISIBLE);
                        recommendTitleRl.setVisibility(View.VISIBLE);
                    }
                    if (completeVo.getCarModelListVo() != null
                            && ItktUtil.listIsNotNull(completeVo.getCarModelListVo().getCarModel())) {
                        recommendContentLl.setVisibility(View.VISIBLE);
                        recommendTitleRl.setVisibility(View.VISIBLE);
                    }
                }

                // Only the two services of this order type are filled. A null result, left by a
                // worker whose query threw, keeps that card hidden.
                switch (orderType) {
                    case 1:
                        if (TextUtil.stringIsNotNull(departureCodeToHotel)
                                && completeVo.getQueryHotelResultVo() != null)
                            completeHotel(completeVo.getQueryHotelResultVo());

                        if (TextUtil.stringIsNotNull(departureCodeToCar)
                                && completeVo.getCarModelListVo() != null)
                            completeCar(completeVo.getCarModelListVo());

                        break;

                    case 2:
                        if (TextUtil.stringIsNotNull(departureCodeToHotel)
                                && completeVo.getQueryHotelResultVo() != null)
                            completeHotel(completeVo.getQueryHotelResultVo());

                        if (TextUtil.stringIsNotNull(departureCodeToFlight)
                                && completeVo.getFlightTicketVo() != null)
                            completeFlight(completeVo.getFlightTicketVo());

                        break;

                    case 3:
                        if (TextUtil.stringIsNotNull(departureCodeToCar)
                                && completeVo.getCarModelListVo() != null)
                            completeCar(completeVo.getCarModelListVo());

                        if (TextUtil.stringIsNotNull(departureCodeToFlight)
                                && completeVo.getFlightTicketVo() != null)
                            completeFlight(completeVo.getFlightTicketVo());

                        break;

                    default:
                        break;
                }

            }

            @Override
            public void exception() {
                // On failure the whole recommendation section is hidden.
                recommendContentLl.setVisibility(View.GONE);
                recommendTitleRl.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * 机票推荐
     *
     * @param result
     */
    private void completeFlight(FlightTicketVo result) {
        // A negative status code leaves the card hidden.
        if (result.getStatusCode() >= 0) {
            List<FlightInfoVo> flightDates = result.getFirstFlightInfo();
            if (!ItktUtil.listIsNull(flightDates)) {
                ticktetLl.setVisibility(View.VISIBLE);
                partTwo = true;
                if (partOne && partTwo)
                    dottedImg.setVisibility(View.VISIBLE);
                if (!partOne && !partTwo) {
                    recommendTitleRl.setVisibility(View.GONE);
                    recommendContentLl.setVisibility(View.GONE);
                    partOne = partTwo = false;
                }
                // Sorts ascending by ticket price, so index 0 is the cheapest. For example, prices
                // 800 and 560 put 560 first.
                Collections.sort(flightDates, new Comparator<FlightInfoVo>() {
                    @Override
                    public int compare(FlightInfoVo lhs, FlightInfoVo rhs) {
                        return lhs.getTicketPrice() - rhs.getTicketPrice();
                    }
                });
                // flightTicketResult ends up referring to result, now holding the sorted list.
                // forwardToFlight reads it later.
                flightTicketResult = new FlightTicketVo();
                flightTicketResult = result;
                flightTicketResult.setFirstFlightInfo(flightDates);
                FlightInfoVo flightInfo = flightDates.get(0);
                filghtImg.setImageResource(ItktUtil.getFlightIconResId(flightInfo.getAirlineNo()));
                // The line shows the airline followed by the flight number. A null airline turns
                // into the text "null".
                filghtTv.setText(new StringBuilder(String.valueOf(flightInfo.getAirline())).append(flightInfo.getFlightNo())
                        .toString());
                depAndArrTv.setText(new StringBuilder(String.valueOf(result.getDepartureCity())).append("-")
                        .append(result.getArrivalCity()).toString());
                dateTv.setText(flightInfo.getStartDay());
                // The card shows the one-way label plus the cheapest price.
                filghtTypeTv.setText("单程" + flightInfo.getTicketPrice() + "元");
            }
        }
    }

    /**
     * 酒店推荐
     *
     * @param result
     */
    private void completeHotel(QueryHotelResultVo result) {
        // A negative status code leaves the hotel card hidden.
        if (result.getStatusCode() >= 0) {
            List<HotelVo> hotelDates = result.getHotel();
            if (!ItktUtil.listIsNull(hotelDates)) {
                windPowerLl.setVisibility(View.VISIBLE);
                // Car orders count the hotel card as partOne. Flight orders count it as partTwo,
                // to pair with the car card's partOne.
                if (orderType == 2)
                    partOne = true;
                else
                    partTwo = true;
                if (partOne && partTwo)
                    lineImg.setVisibility(View.VISIBLE);
                if (!partOne && !partTwo) {
                    recommendTitleRl.setVisibility(View.GONE);
                    recommendContentLl.setVisibility(View.GONE);
                    partOne = partTwo = false;
                }
                Collections.sort(hotelDates, new Comparator<HotelVo>() {
                    @Override
                    public int compare(HotelVo lhs, HotelVo rhs) {
                        // Prices are compared in full, so the cheapest hotel is shown at index 0.
                        return Double.compare(lhs.getLowestPrice(), rhs.getLowestPrice());
                    }
                });
                queryHotelResult = new QueryHotelResultVo();
                queryHotelResult = result;
                queryHotelResult.setHotel(hotelDates);
                // After sorting, the cheapest hotel is at index 0.
                HotelVo hotel = hotelDates.get(0);
                windNameTv.setText(hotel.getHotelName());
                // The lowest price is cut to an int before display. For example, 299.8 shows as
                // "299元/天".
                windMoneyTv.setText(new StringBuilder(String.valueOf((int) hotel.getLowestPrice())).append("元/天")
                        .toString());
                windShopNameTv.setText(hotel.getDistrictName());
                windShopAdressTv.setText(hotel.getAddress());
                windPowerImgLl.setVisibility(View.VISIBLE);
                // The picture loads asynchronously, and the callback sets it on the card once it
                // is ready.
                AsyncImageLoader.loadBitmap(hotel.getPicUrl(), 101,
                        new AsyncImageLoader.ImageCallback() {

                            @Override
                            public void imageLoaded(Bitmap bitmap) {
                                windPowerImgLl.setImageBitmap(bitmap);
                            }
                        });
            }
        }
    }

    /**
     * 租车推荐
     *
     * @param result
     */
    private void completeCar(CarModelListVo result) {
        // A negative status code leaves the car card hidden.
        if (result.getStatusCode() >= 0) {
            List<CarModelVo> carModelDates = result.getCarModel();
            if (!ItktUtil.listIsNull(carModelDates)) {
                carLl.setVisibility(View.VISIBLE);
                partOne = true;
                if (partOne && partTwo) {
                    // Flight orders separate the car card from the hotel card with lineImg. Hotel
                    // orders separate it from the flight card with dottedImg.
                    if (orderType == 1)
                        lineImg.setVisibility(View.VISIBLE);
                    else
                        dottedImg.setVisibility(View.VISIBLE);
                    recommendContentLl.setVisibility(View.VISIBLE);
                }
                if (!partOne && !partTwo) {
                    recommendTitleRl.setVisibility(View.GONE);
                    recommendContentLl.setVisibility(View.GONE);
                    partOne = partTwo = false;
                }
                // Sorts by CarModelVo's own ordering. The first model is the one shown.
                Collections.sort(carModelDates);
                carModelListResult = new CarModelListVo();
                carModelListResult = result;
                carModelListResult.setCarModel(carModelDates);
                CarModelVo carVo = carModelDates.get(0);
                // An empty type name hides the name view instead of showing blank text.
                if(TextUtil.stringIsNull(carVo.getTypeName())){
                    carNameTv.setVisibility(View.GONE);
                } else {

                    carNameTv.setText(carVo.getTypeName());
                }

                carMoneyTv.setText(new StringBuilder(String.valueOf(carVo.getDayPrice())).append("元/天").toString());
                // The shop name and address come from the list result, not from the model.
                carShopNameTv.setText(result.getShopName());
                carShopAdressTv.setText(result.getShopAddress());
                carImg.setVisibility(View.VISIBLE);
                AsyncImageLoader.loadBitmap(carVo.getPicUrl(), 103,
                        new AsyncImageLoader.ImageCallback() {

                            @Override
                            public void imageLoaded(Bitmap bitmap) {
                                carImg.setImageBitmap(bitmap);
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is made on every click. The forward methods and gotoOtherPage fill and
        // send this field.
        intent = new Intent();
        // Runs before every branch, including the share button, so other tracked screens are
        // finished on any click.
        this.removeActivity();
        switch (v.getId()) {

            case R.id.title_but_left:
                goHome();
                break;

            case R.id.bt_id:
                gotoOtherPage(1);
                break;

            case R.id.ticket_id:
                forwardToFlight();
                break;

            case R.id.car_id:
                forwardToCar();
                break;

            case R.id.btn:
                gotoOtherPage(2);
                break;

            case R.id.search_id://分享

                // The share popup is anchored to the root view kept in onCreate.
                initPaySelectPopWindow(view);
                break;
            case R.id.editText1: {
                // This local intent hides the field, so the extra goes only to this new screen.
                Intent intent = new Intent(this, SoulmatesCard.class);
                intent.putExtra("isNotVip", isNotVip);
                ItktUtil.intentForward(this, intent);
                finish();
            }
            break;

            case R.id.wind_power:
                forwardToHotel();
                break;

            default:
                break;

        }

    }

    private void forwardToHotel() {

        // Check-out is one day after check-in (date2), so a Friday check-in gives a Saturday
        // check-out. Both are formatted with sdf1.
        Calendar calendar = Calendar.getInstance();
        Date dat = TimeUtil.parseStringToDate(date2, TimeUtil.sdf1);
        calendar.setTime(dat);
        calendar.add(Calendar.DATE, 1);
        // DAY_OF_WEEK minus 1 gives 0 for Sunday through 6 for Saturday, and the first entry of
        // the returned array is used.
        String[] checkOutWeek = TimeUtil.getWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        String checkOutDate = TimeUtil.parseDateToString(TimeUtil.sdf1, calendar.getTime());
        Calendar calendar2 = Calendar.getInstance();
        Date dat2 = TimeUtil.parseStringToDate(date2, TimeUtil.sdf1);
        calendar2.setTime(dat2);
        String[] checkInWeek = TimeUtil.getWeek(calendar2.get(Calendar.DAY_OF_WEEK) - 1);
        HotelQueryRequestArgsVo mHotelQueryRequestArgsVo = new HotelQueryRequestArgsVo();
        // The request carries the code found in initContent and the city name it was found from,
        // along with the results already loaded, so the result page can show them without a new
        // query.
        mHotelQueryRequestArgsVo.setCheckInCity(departureCodeToHotel);
        mHotelQueryRequestArgsVo.setCheckInCityName(departure);
        mHotelQueryRequestArgsVo.setCheckInDate(date2);
        mHotelQueryRequestArgsVo.setCheckOutDate(checkOutDate);
        mHotelQueryRequestArgsVo.setCheckInWeek(checkInWeek[0]);
        mHotelQueryRequestArgsVo.setCheckOutWeek(checkOutWeek[0]);
        this.intent.putExtra("hotelQueryRequestArgsVo", mHotelQueryRequestArgsVo);
        this.intent.putExtra("queryHotelResult", queryHotelResult);
        this.intent.setClass(this, QueryResultActivity.class);
        // REORDER_TO_FRONT brings an existing result screen forward instead of stacking a new one.
        this.intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ItktUtil.intentForward(this, this.intent);
        finish();
    }

    /**
     * 消除活动
     */
    private void removeActivity() {
        // Finishes every tracked activity except HomeActivity and OrderCompleteActivity instances,
        // so the next screen opens over a short back stack.
        for (Activity activity : ItktUtil.ALL_ACTIVITY) {

            if (activity instanceof HomeActivity || activity instanceof OrderCompleteActivity)
                continue;

            else {
                activity.finish();
            }

        }

    }

    /**
     * 跳到机票
     */
    private void forwardToFlight() {
        TicketOrderVo vo = new TicketOrderVo();
        // Both codes are looked up again, from the city names in the flight result with kind 3.
        // departureCodeToFlight only covers the departure side.
        String departureCode = SkySysDbAgentImpl.getInstance(getApplicationContext())
                .queryCityCodeOrderByCityName(flightTicketResult.getDepartureCity(), 3);
        ItktLog.i("forwardToFlight   departureCode=======" + departureCode);
        String arrivalCode = SkySysDbAgentImpl.getInstance(getApplicationContext())
                .queryCityCodeOrderByCityName(flightTicketResult.getArrivalCity(), 3);
        ItktLog.i("forwardToFlight   arrivalCode=======" + arrivalCode);
        vo.setDepartureCode(departureCode);
        vo.setArrivalCode(arrivalCode);
        vo.setDeparture(flightTicketResult.getDepartureCity());
        vo.setArrival(flightTicketResult.getArrivalCity());
        // The start and end day are both the order date, and flight type 1 marks a single-leg
        // search.
        vo.setStartDay(date);
        vo.setEndDay(date);
        vo.setFlightType(1);
        this.intent.putExtra("flightTicket", vo);
        // The sorted result goes along with the search arguments, so the result screen can show it
        // without a new query.
        this.intent.putExtra("FlightTicketResult", flightTicketResult);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.intent.setClass(this, TicketSelectResultActivity.class);
        ItktUtil.intentForward(this, this.intent);
        finish();
    }

    /**
     * 跳到租车
     */
    public void forwardToCar() {
        // The return time is the pickup time (carDate, set by CarThread) plus one day, in the df
        // format.
        Calendar calendar = Calendar.getInstance();
        Date dat = TimeUtil.parseStringToDate(carDate, TimeUtil.df);
        calendar.setTime(dat);
        calendar.add(Calendar.DATE, 1);
        String returnDate = TimeUtil.parseDateToString(TimeUtil.df, calendar.getTime());
        ItktLog.i("forwardToCar   departureCode=======" + departureCodeToCar);
        CarVo carVo = new CarVo();
        // Pickup and return use the same city and the same store from the recommendation result.
        carVo.setCityCode(departureCodeToCar);
        carVo.setCityName(departure);
        carVo.setToCityCode(departureCodeToCar);
        carVo.setToCityName(departure);
        carVo.setGetCarDate(carDate);
        carVo.setReturnCarDate(returnDate);
        carVo.setStoreCode(carModelListResult.getStoreCode());
        carVo.setStoreName(carModelListResult.getShopName());
        carVo.setToStoreCode(carModelListResult.getStoreCode());
        carVo.setToStoreName(carModelListResult.getShopName());
        carVo.setDeptype(carModelListResult.getDeptype());
        this.intent.putExtra("carParam", carVo);
        this.intent.putExtra("CarList", carModelListResult);
        this.intent.setClass(this, CarTypeSelectActivity.class);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ItktUtil.intentForward(this, this.intent);
        finish();
    }

    /**
     * 跳转到别的页面
     */
    private void gotoOtherPage(int flag) {
        // flag 1 opens a new search for the same service. flag 2 opens the member's order list, or
        // for non-members the detail page of orderId.
        switch (orderType) {
            case 1:
                if (flag == 1) {
                    intent.setClass(this, TicketSelectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } else if (flag == 2 && !isNotVip) {
                    intent.setClass(this, OrderListActivity.class);
                } else if(flag ==2 && isNotVip) {
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("isNotVip", isNotVip);
                    intent.setClass(this, OrderItemDetailActivity.class);
                }
                break;
            case 2:
                if (flag == 1) {
                    intent.setClass(this, CarSelectActivity.class);
                } else if (flag == 2 && !isNotVip) {
                    intent.setClass(this, CarOrderListActivity.class);
                } else if(flag ==2 && isNotVip){
                    intent.putExtra("orderId", orderId);
                    intent.setClass(this, CarOrderDetailActivity.class);
                }
                break;
            case 3:
                if (flag == 1) {
                    intent.setClass(this, MainQueryActivity.class);
                } else if (flag == 2 && !isNotVip) {
                    intent.setClass(this, HotelOrderListActivity.class);
                } else if(flag ==2 && isNotVip){
                    intent.putExtra("orderId", orderId);
                    intent.setClass(this, HotelOrderListDetailActivity.class);
                }
                break;

            default:
                break;
        }
        // Every destination receives "fromPage" set to true.
        intent.putExtra("fromPage", true);
        ItktUtil.intentForward(this, intent);
        finish();
    }

    /**
     * 返回首页
     */
    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of the previous page.
        this.goHome();
    }

    /**
     * 查询机票
     */
    private class FlightThread implements Runnable {

        @Override
        public void run() {
            try {
                // The flight query passes an empty second argument, the order date and the app
                // version name.
                FlightTicketVo flightVo = RemoteImpl.getInstance().recommendFlight(
                        departureCodeToFlight, "", date, getCurrentVersionName());
                completeVo.setFlightTicketVo(flightVo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The decrement runs in finally, so a failed query still counts down and the
                // waiting task is not left blocked. Only the last thread to finish notifies.
                synchronized (itkt) {
                    number--;
                    if (number == 0)
                        lock.notify();
                }
            }
        }

    }

    /**
     * 查询酒店
     */
    private class HotelThread implements Runnable {
        @Override
        public void run() {
            try {
                // The hotel query uses the check-in date date2, which initContent set to the order
                // date for flight orders.
                QueryHotelResultVo vo = RemoteImpl.getInstance().recommendHotel(
                        departureCodeToHotel, date2);
                completeVo.setQueryHotelResultVo(vo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Counts down even after an exception. The thread that brings number to 0 wakes
                // the waiting task.
                synchronized (itkt) {
                    number--;
                    if (number == 0)
                        lock.notify();
                }
            }
        }
    }

    /**
     * 查询租车
     */
    private class CarThread implements Runnable {
        @Override
        public void run() {
            try {
                // Pickup is the order date at midnight, plus one day and 10 hours. Midnight on day
                // D gives D+1 at 10:00, and return is one further day, D+2 at 10:00.
                Date da = TimeUtil.parseDate(TimeUtil.df, date + " 00:00");
                Calendar now = Calendar.getInstance();
                now.setTime(da);
                now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
                now.set(Calendar.HOUR, now.get(Calendar.HOUR) + 10);
                da = now.getTime();
                carDate = TimeUtil.parseDateToString(TimeUtil.df, da);
                now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
                da = now.getTime();
                toDate = TimeUtil.parseDateToString(TimeUtil.df, da);
                CarModelListVo vo = RemoteImpl.getInstance().recommendCar(
                        departureCodeToCar, carDate, toDate);
                // The result is stored for after. An exception leaves the field unset, which keeps
                // the car card hidden.
                completeVo.setCarModelListVo(vo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // As in the other workers, the count always drops once, whether or not the query
                // succeeded.
                synchronized (itkt) {
                    number--;
                    if (number == 0)
                        lock.notify();
                }
            }
        }
    }

}
