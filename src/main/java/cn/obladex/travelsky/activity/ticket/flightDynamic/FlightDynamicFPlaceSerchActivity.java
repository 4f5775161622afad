/*
 * Shows the flights between a departure code and an arrival code, taken from the launching intent,
 * and lets the user re-order them. On creation the views are bound, then a background remote query
 * loads the flights. The results are sorted ascending by time, shown through the adapter and saved
 * as a search-history record. Tapping the two header bars calls one of two methods. Each re-orders
 * the shared flightDynamicInfo list in place, switches the header icons and backgrounds, and
 * refreshes the adapter. Tapping a row forwards the flight number and both codes to the
 * flight-number screen.
 */
package cn.obladex.travelsky.activity.ticket.flightDynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.FlightDynamicFPlaceSerchAdapter;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalListVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 起降地查询航班界面
 * 
 */
public class FlightDynamicFPlaceSerchActivity extends AbstractActivity implements View.OnClickListener {

    private ListView lv;
    private LinearLayout takeOffTimeSortLl;
    private LinearLayout airLineSortLl;
    private TextView takeOffTimeTv;
    private TextView airLineSortTv;

    private FlightDynamicFPlaceSerchAdapter adapter;
    /**
     * Loaded list that both sort methods reorder in place; it stays null until the first
     * successful non-empty query.
     */
    private List<FlightDynamicByStartArrivalVo> flightDynamicInfo;

    /** 时间排序图标方向 ： true 向下，false 向上 */
    private boolean isTimeDown = true;

    /**
     * Defaults used when the intent brings no bundle or leaves a code out.
     */
    private String fdStartingCode = "PEK";
    private String fdArrivalCode = "SHA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_flight_dynamic_list);
        // Views must be bound first, because the load started by initContent later fills lv.
        initResource();
        initContent();
    }

    /**
     * 根据确定起降地，显示航班列表
     */
    private void initContent() {
        titleView.setText(R.string.tab_flight_dynaic);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.fdStartingCode = bundle.getString("departureCode");
            this.fdArrivalCode = bundle.getString("arrivalCode");
        }
        // Bundle.getString returns null for a missing key, so a bundle holding only departureCode
        // still ends up with "SHA" as the arrival code.
        fdStartingCode = fdStartingCode == null ? "PEK" : fdStartingCode;
        fdArrivalCode = fdArrivalCode == null ? "SHA" : fdArrivalCode;
        getFlightInfo();
    }

    /**
     * 获取航班列表
     */
    private void getFlightInfo() {
        new ItktAsyncTask<Void, Void, FlightDynamicByStartArrivalListVo>() {

            @Override
            public FlightDynamicByStartArrivalListVo before(Void... params) throws Exception {
                // Runs off the UI thread; the returned object is passed to after.
                return RemoteImpl.getInstance().getFlightlList(fdStartingCode, fdArrivalCode);
            }

            @Override
            public void after(FlightDynamicByStartArrivalListVo result) {
                // A negative status code means the query failed, and the server message is shown
                // instead of a list.
                if (result.getStatusCode() < 0) {
                    showShortToastMessage(result.getMessage());
                } else {
                    flightDynamicInfo = result.getFlightDynamic();
                    if (!ItktUtil.listIsNull(flightDynamicInfo) && flightDynamicInfo.size() != 0) {
                        // Initial order is ascending by getTime, e.g. times 1200, 800 become 800,
                        // 1200.
                        Collections.sort(flightDynamicInfo, new Comparator<FlightDynamicByStartArrivalVo>() {

                            @Override
                            public int compare(FlightDynamicByStartArrivalVo lhs, FlightDynamicByStartArrivalVo rhs) {
                                return (int) (lhs.getTime() - rhs.getTime());
                            }
                        });
                        // Marks the list as ascending, so the first tap on the time header
                        // switches to descending.
                        isTimeDown = true;
                        // The adapter is created once and reused on later loads, keeping the
                        // ListView bound to the same adapter.
                        if (null == adapter) {
                            adapter = new FlightDynamicFPlaceSerchAdapter(FlightDynamicFPlaceSerchActivity.this, flightDynamicInfo);
                            lv.setAdapter(adapter);
                        } else {
                            adapter.setFlightList(flightDynamicInfo);
                            adapter.notifyDataSetChanged();
                        }
                        // The history record takes its city names from the first flight and its
                        // codes from the query, stamped with the current time and flag "0".
                        DynamicFlightHistoryVo history = new DynamicFlightHistoryVo();
                        history.setStartCity(flightDynamicInfo.get(0).getDeparture());
                        history.setStartCityCode(fdStartingCode);
                        history.setEndCity(flightDynamicInfo.get(0).getArrival());
                        history.setEndCityCode(fdArrivalCode);
                        history.setDate(System.currentTimeMillis());
                        history.setFLAG("0");
                        SkySysDbAgentImpl.getInstance(FlightDynamicFPlaceSerchActivity.this).updateDynamicFlightHistoryByPlace(history);
                        // Raises the static history flag on the application class after the record
                        // is written.
                        ItktApplication.isflightPlaceHistoryFlag = true;
                    } else {
                        showListNoValue(result.getMessage());
                    }
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    private void initResource() {
        lv = (ListView) findViewById(R.id.lv_id);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter's current order, so the position matches whatever sort is on
                // screen.
                FlightDynamicByStartArrivalVo flightInfo = (FlightDynamicByStartArrivalVo) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("flightNo", flightInfo.getFlightNo());
                intent.putExtra("departureCode", fdStartingCode);
                intent.putExtra("arrivalCode", fdArrivalCode);
                intent.setClass(FlightDynamicFPlaceSerchActivity.this, FlightDynamicFNoSerchActivity.class);
                // Opening the detail screen is delegated to ItktUtil.intentForwardNetWork rather
                // than calling startActivity directly.
                ItktUtil.intentForwardNetWork(FlightDynamicFPlaceSerchActivity.this, intent);
            }
        });
        takeOffTimeSortLl = (LinearLayout) findViewById(R.id.ll_id);
        takeOffTimeSortLl.setOnClickListener(this);
        airLineSortLl = (LinearLayout) findViewById(R.id.ll);
        airLineSortLl.setOnClickListener(this);
        takeOffTimeTv = (TextView) findViewById(R.id.take_off_period_id);
        airLineSortTv = (TextView) findViewById(R.id.airline_id);
    }

    @Override
    public void onClick(View v) {
        // ll_id is the departure-time header and ll is the airline header.
        switch (v.getId()) {
        case R.id.ll_id:
            planDepartureTimeSort();
            break;
        case R.id.ll:
            airlinesSort();
            break;
        default:
            break;
        }
    }

    /**
     * 计划起飞时间排序
     */
    private void planDepartureTimeSort() {
        // 数据尚未加载或无航班时不排序
        if (flightDynamicInfo == null || adapter == null) {
            return;
        }
        // Highlights the time header, resets the airline header, and clears every group-header
        // flag that airline grouping may have set.
        takeOffTimeSortLl.setBackgroundResource(R.drawable.img_dynamic_titlebg_press);
        airLineSortLl.setBackgroundResource(R.drawable.img_dynamic_titlebg_normal);
        for (FlightDynamicByStartArrivalVo info : flightDynamicInfo) {
            info.setVisibleAirLineGroupInfo(false);
        }
        int imageIndex;
        // Toggles direction. When isTimeDown is true the list becomes descending (rhs minus lhs)
        // and shows sort_img, e.g. 800, 1200 becomes 1200, 800. The next tap makes it ascending
        // again with sort_up_img.
        if (isTimeDown) {
            imageIndex = R.drawable.sort_img;
            Collections.sort(flightDynamicInfo, new Comparator<FlightDynamicByStartArrivalVo>() {

                @Override
                public int compare(FlightDynamicByStartArrivalVo lhs, FlightDynamicByStartArrivalVo rhs) {
                    return (int) (rhs.getTime() - lhs.getTime());
                }
            });
            isTimeDown = false;
        } else {
            imageIndex = R.drawable.sort_up_img;
            Collections.sort(flightDynamicInfo, new Comparator<FlightDynamicByStartArrivalVo>() {

                @Override
                public int compare(FlightDynamicByStartArrivalVo lhs, FlightDynamicByStartArrivalVo rhs) {
                    return (int) (lhs.getTime() - rhs.getTime());
                }
            });
            isTimeDown = true;
        }
        takeOffTimeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageIndex), null, null, null);
        airLineSortTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Only notifies; the sort changed flightDynamicInfo itself and setFlightList is not called
        // again.
        adapter.notifyDataSetChanged();
    }

    /**
     * 航空公司排序
     */
    private void airlinesSort() {
        // Moves the sort icon to the airline header and highlights that header, even when no list
        // has been loaded.
        takeOffTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        airLineSortTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_img), null, null, null);
        takeOffTimeSortLl.setBackgroundResource(R.drawable.img_dynamic_titlebg_normal);
        airLineSortLl.setBackgroundResource(R.drawable.img_dynamic_titlebg_press);
        if (ItktUtil.listIsNotNull(flightDynamicInfo)) {
            // Priority names in group order. The index of a flight's company in this list picks
            // its bucket.
            List<String> specificflightNameList = new ArrayList<String>();
            specificflightNameList.add("\u5357\u65b9\u822a\u7a7a");
            specificflightNameList.add("\u56fd\u9645\u822a\u7a7a");
            specificflightNameList.add("\u4e1c\u65b9\u822a\u7a7a");
            specificflightNameList.add("\u6d77\u5357\u822a\u7a7a");
            specificflightNameList.add("\u4e0a\u6d77\u822a\u7a7a");

            List<FlightDynamicByStartArrivalVo> CZList = new ArrayList<FlightDynamicByStartArrivalVo>();
            List<FlightDynamicByStartArrivalVo> CAList = new ArrayList<FlightDynamicByStartArrivalVo>();
            List<FlightDynamicByStartArrivalVo> MUList = new ArrayList<FlightDynamicByStartArrivalVo>();
            List<FlightDynamicByStartArrivalVo> HUList = new ArrayList<FlightDynamicByStartArrivalVo>();
            List<FlightDynamicByStartArrivalVo> FMList = new ArrayList<FlightDynamicByStartArrivalVo>();

            int index;
            // Each flight whose company is one of the five names goes to its bucket, keeping its
            // current relative order. Other flights stay in the main list.
            for (FlightDynamicByStartArrivalVo infoVo : flightDynamicInfo) {
                index = specificflightNameList.indexOf(infoVo.getFlightCompang());
                if (-1 != index) {
                    switch (index) {
                    // 南方航空
                    case 0:
                        CZList.add(infoVo);
                        break;
                    // 国际航空
                    case 1:
                        CAList.add(infoVo);
                        break;
                    // 东方航空
                    case 2:
                        MUList.add(infoVo);
                        break;
                    // 海南航空
                    case 3:
                        HUList.add(infoVo);
                        break;
                    // 上海航空
                    case 4:
                        FMList.add(infoVo);
                        break;
                    default:
                        break;
                    }
                }
            }
            flightDynamicInfo.removeAll(CZList);
            flightDynamicInfo.removeAll(CAList);
            flightDynamicInfo.removeAll(MUList);
            flightDynamicInfo.removeAll(HUList);
            flightDynamicInfo.removeAll(FMList);
            // The flights left over are sorted by their element type's natural ordering.
            Collections.sort(flightDynamicInfo);
            // Each bucket is inserted at index 0 in reverse priority order, so the final order is
            // bucket 0 through bucket 4, then the rest. E.g. buckets [a1] and [b1,b2] with rest
            // [x] give a1, b1, b2, x.
            flightDynamicInfo.addAll(0, FMList);
            flightDynamicInfo.addAll(0, HUList);
            flightDynamicInfo.addAll(0, MUList);
            flightDynamicInfo.addAll(0, CAList);
            flightDynamicInfo.addAll(0, CZList);
            // The first row always starts a group. The loop below marks each row whose company
            // differs from the row before it, so the adapter can show one group header per airline
            // run.
            flightDynamicInfo.get(0).setVisibleAirLineGroupInfo(true);
            for (int i = 0; i < flightDynamicInfo.size() - 1; i++) {
                FlightDynamicByStartArrivalVo infoVo = flightDynamicInfo.get(i);
                FlightDynamicByStartArrivalVo infoVoOther = flightDynamicInfo.get(i + 1);
                if (!infoVo.getFlightCompang().equals(infoVoOther.getFlightCompang())) {
                    infoVoOther.setVisibleAirLineGroupInfo(true);
                }
            }
            // The reordered list is handed back to the adapter explicitly before refreshing.
            adapter.setFlightList(flightDynamicInfo);
            adapter.notifyDataSetChanged();
            // The bucket lists and the name list are only scratch data for this grouping, so they
            // are emptied once the adapter has been updated.
            ItktUtil.clearList(specificflightNameList);
            ItktUtil.clearList(FMList);
            ItktUtil.clearList(HUList);
            ItktUtil.clearList(MUList);
            ItktUtil.clearList(CAList);
            ItktUtil.clearList(CZList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list view, the loaded flights and the adapter when the screen is destroyed.
        ItktUtil.clearListView(lv);
        ItktUtil.clearList(flightDynamicInfo);
        ItktUtil.clearAdapter(adapter);
    }
}
