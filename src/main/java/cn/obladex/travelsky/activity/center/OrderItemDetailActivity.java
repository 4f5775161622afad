/*
 * Shows the detail of one flight ticket order and builds the same page along two paths. When the
 * intent carries an order id, the order is fetched remotely, its result is stored in the inherited
 * ticket and ticketPriceInfoVo fields, and the page is built from a handler message. Without an
 * id, the page is built at once from the serialized ticket and price info in the intent. Both
 * paths run one build sequence: the title from state, the parent's init and detail calls, the
 * passenger list, then the bottom panel with pickup people, phone, itinerary delivery and service
 * choice. Back with an order id returns to the ticket selection screen.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.adapter.PassageListAdapter;
import cn.obladex.travelsky.activity.ticket.ticket.TicketHeaderInfoActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderDetailsVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 航班订单明细页面
 */
public class OrderItemDetailActivity extends TicketHeaderInfoActivity implements View.OnClickListener {
    
    /**
     * Builds the page once the remote order detail has loaded. This path sets the title from
     * the order state through setTitle.
     */
    protected Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // loadDetailInfo sends what equal to flag, which stays 0 in this class, so case 0
            // runs; any other value does nothing.
            switch (msg.what) {
            //加载布局动作
            case 0:
                // Same build sequence as the no-id branch of initContent; after() has already
                // assigned ticketPriceInfoVo, which setPassagerDate and setBottom read.
                OrderItemDetailActivity.this.setTitle();
                OrderItemDetailActivity.super.superInit();
                OrderItemDetailActivity.super.superInitTicketOrderInfo();
                OrderItemDetailActivity.super.setterTicketDetail();
                findViewById(R.id.yearPicker).setClickable(false);
                setPassagerDate();
                setBottom();
                break;
            }
        }
    };

    /**
     * 0：代表普通加载订单动作
     */
    private int flag = 0;

    /**
     * -航班订单编号
     */
    private String orderId;

    /**
     * 订单状态
     */
    private int state;

    /**
     * 乘机人列表
     */
    private ListView passageLv;

    /**   去程接机人 */
    private PickVo goPickVo;

    /** 返程接机人 */
    private PickVo backPickVo;
    
    /**
     * Container the bottom panel is appended to; initResource sets it, so it must run before any
     * build sequence.
     */
    private LinearLayout editLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_order_list_item);
        // initResource must come first because both paths in initContent use passageLv and
        // editLayout.
        initResource();
        initContent();
    }

    @Override
    public void onBackPressed() {
        // With an order id, any existing TicketSelectActivity is brought to the front by
        // REORDER_TO_FRONT instead of a new one being started, and it gets fromPage set to true.
        if (TextUtil.stringIsNotNull(orderId)) {
            Intent intent = new Intent();
            intent.setClass(this, TicketSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("fromPage", true);
            ItktUtil.intentForward(this, intent);
        } else {
            super.onBackPressed();
        }
    }

    private void initContent() {
        getIntentExtras();
        // With an id the page is built later, once the remote order arrives; without one the
        // intent extras must already hold ticket and ticketPriceInfoVo.
        if (TextUtil.stringIsNotNull(orderId)) {
            loadDetailInfo(orderId);
        } else {
            setTitle();
            super.superInit();
            super.superInitTicketOrderInfo();
            super.setterTicketDetail();
            findViewById(R.id.yearPicker).setClickable(false);
            setPassagerDate();
            setBottom();
        }
    }

    /**
     * Index 0 of the pick list is the outbound pickup and index 1 the return one; loadDetailInfo
     * puts them in that order for flight type 2, the type that adds the return block below.
     */
    private void setBottom() {
        View view = getLayoutInflater().inflate(R.layout.ticket_order_pay_info_ok, null);
        LinearLayout goPickInforLl = (LinearLayout) view.findViewById(R.id.include_start);
        TextView gtv1 = (TextView) goPickInforLl.findViewById(R.id.tv);
        TextView gtv2 = (TextView) goPickInforLl.findViewById(R.id.tv1);
        TextView gtv3 = (TextView) goPickInforLl.findViewById(R.id.tv2);
        // The list may hold null placeholders from loadDetailInfo, so goPickVo can stay null even
        // when the list is not empty and then takes the "无" branch.
        if (ItktUtil.listIsNotNull(ticketPriceInfoVo.getPickList())) {
            goPickVo = ticketPriceInfoVo.getPickList().get(0);
        }
        if (goPickVo == null) {
            // For types other than 2, "无" goes into the first text and the second is hidden; for
            // type 2 the label stays and "无" replaces the name. The phone text is hidden in both
            // cases.
            if (ticketPriceInfoVo.getFlightType() != 2) {
                gtv1.setText("无");
                gtv2.setVisibility(View.INVISIBLE);
            } else {
                gtv2.setText("无");
            }
            gtv3.setVisibility(View.INVISIBLE);
        } else {
            if (ticketPriceInfoVo.getFlightType() != 2) {
                // For types other than 2, the label text is removed from the layout, so only the
                // name and phone remain.
                gtv1.setVisibility(View.GONE);
            }
            gtv2.setText(goPickVo.getName());
            gtv3.setText(goPickVo.getPhone());
        }
        if (ticketPriceInfoVo.getFlightType() == 2) {
            LinearLayout backPickInforLl = (LinearLayout) view.findViewById(R.id.include_return);
            TextView btv1 = (TextView) backPickInforLl.findViewById(R.id.tv);
            TextView btv2 = (TextView) backPickInforLl.findViewById(R.id.tv1);
            TextView btv3 = (TextView) backPickInforLl.findViewById(R.id.tv2);
            // The size check guards get(1) when only one pickup was returned; in that case
            // backPickVo stays null and "无" is shown.
            if (ItktUtil.listIsNotNull(ticketPriceInfoVo.getPickList()) 
                    && ticketPriceInfoVo.getPickList().size() > 1) {
                backPickVo = ticketPriceInfoVo.getPickList().get(1);
            }
            backPickInforLl.setVisibility(View.VISIBLE);
            btv1.setText("返程接机人");
            if (backPickVo == null) {
                btv2.setText("无");
                btv3.setVisibility(View.INVISIBLE);
            } else {
                btv2.setText(backPickVo.getName());
                btv3.setText(backPickVo.getPhone());
            }
        }
        TextView phoneTv = (TextView) view.findViewById(R.id.tel_id);
        LinearLayout itineraryTypeLayout = (LinearLayout) view.findViewById(R.id.ll_id);
        LinearLayout itineraryTypeForPostLayout = (LinearLayout) view.findViewById(R.id.ll);
        RelativeLayout itineraryTypeForPrintLayout = (RelativeLayout) view.findViewById(R.id.activity_id);
        TextView addressTv = (TextView) view.findViewById(R.id.user_address);
        phoneTv.setText(ticketPriceInfoVo.getPhone());
        // 根据行程单类型显示对应的布局
        switch (ticketPriceInfoVo.getGetItineraryType()) {
        case 0:
            itineraryTypeLayout.setVisibility(View.GONE);
            view.findViewById(R.id.air_quality).setVisibility(View.VISIBLE);
            break;
        case 1:
            itineraryTypeForPrintLayout.setVisibility(View.GONE);
            addressTv.setText(ticketPriceInfoVo.getAddress());
            break;
        case 2:
            itineraryTypeForPostLayout.setVisibility(View.GONE);
            view.findViewById(R.id.user_name).setOnClickListener(this);
            TextView type = (TextView) view.findViewById(R.id.tag_sort);
            type.setVisibility(View.VISIBLE);
            /** 是否自动打印行程单标志自动打印成功 0=全部打印 1=全部未打印 2=部分打印  */
            String str = "";
            // An autoPrint value outside 0 to 2 leaves the status text empty.
            switch (ticketPriceInfoVo.getAutoPrint()) {
            case 0:
                str = "行程单已打印";
                break;
            case 1:
                str = "行程单未打印";
                break;
            case 2:
                str = "行程单部分打印";
                break;
            default:
                break;
            }
            type.setText(str);
            break;
        default:
            break;
        }
        // money_sign is wired for every itinerary type; onClick answers it with a confirm dialog.
        view.findViewById(R.id.money_sign).setOnClickListener(this);
        TextView tv = (TextView) view.findViewById(R.id.tag_check);
        if (ticketPriceInfoVo.isAcceptService()) {
        	tv.setText("已选取服务");
        }else {
        	tv.setText("未选取服务");
        }
        // Each call appends a new panel, so it must run once per page build or the panel would
        // appear twice.
        editLayout.addView(view);
    }

    private void setPassagerDate() {
        List<PassengerModel> passagerList = ticketPriceInfoVo.getPostData();
        // The passenger list from ticketPriceInfoVo is sorted in place, in PassengerModel's
        // natural order, before the adapter gets it.
        Collections.sort(passagerList);
        PassageListAdapter passagerAdapter = new PassageListAdapter(this, passagerList);
        passageLv.setAdapter(passagerAdapter);
        // The list sits inside the scroll_screen ScrollView, so it is given the full height of all
        // its rows to show every passenger without scrolling of its own.
        setListViewHeightBasedOnChildren(passageLv);
        ((ScrollView) findViewById(R.id.scroll_screen)).smoothScrollTo(0, 10);
    }

    /**
     * 获取传递参数
     */
    private void getIntentExtras() {
        // For any key missing from the bundle, orderId stays null, isNotVip is false and state is
        // 0, which gives the "待支付订单" title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            isNotVip = bundle.getBoolean("isNotVip");
            state = bundle.getInt("state");
            ticket = (TicketOrderVo) bundle.getSerializable("flightTicket");
            ticketPriceInfoVo = (TicketPriceInfoVo) bundle.getSerializable("ticketPriceInfoVo");
        }
    }

    /**
     * 加载查看的航班订单详细信息
     */
    private void loadDetailInfo(final String orderId) {
        // before fetches the order by id; after turns the result into page state and posts the
        // build message.
        new AbstractActivity.ItktAsyncTask<Void, Void, FlightsOrderDetailsVo>("正在加载订单详情信息，请稍候...", true) {
            @Override
            public FlightsOrderDetailsVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getFlightsOrderDetailsVo(orderId);
            }

            @Override
            public void after(FlightsOrderDetailsVo result) {
                // A nonzero status code shows the server message and builds nothing, so the page
                // stays empty.
                if (result.getStatusCode() != 0) {
                    showShortToastMessage(result.getMessage());
                } else {
                    OrderItemDetailActivity.this.ticketPriceInfoVo = result.getTicketPriceInfoVo();
                    ticketPriceInfoVo.setOrderId(orderId);
                    ticketPriceInfoVo.setFlightType(result.getFlightType());
                    List<PickVo> pickList = result.getPickList();
                    // For flight type 2 the pickups are put in outbound and return order by the
                    // type of the first one. For example, a single pickup of type 1 becomes [null,
                    // it], and [B of type 1, A] becomes [A, B]. Only the first two are kept, and
                    // other flight types keep the server list as is.
                    if (ItktUtil.listIsNotNull(result.getPickList()) && result.getFlightType() == 2) {
                    	pickList = new ArrayList<PickVo>();
                    	//如果接机人长度为1，说明只有一个接机人
                    	if (result.getPickList().size() == 1) {
                    		int type = result.getPickList().get(0).getType();
                    		//类型为0时放在去程位置，否则放在返程位置
							if (type == 0) {
								pickList.add(0, result.getPickList().get(0));
								pickList.add(1, null);
							} else {
								pickList.add(0, null);
								pickList.add(1, result.getPickList().get(0));
							}
						} else {
							int type = result.getPickList().get(0).getType();
							if (type == 0) {
								pickList.add(0, result.getPickList().get(0));
								pickList.add(1, result.getPickList().get(1));
							} else {
								pickList.add(0, result.getPickList().get(1));
								pickList.add(1, result.getPickList().get(0));
							}
						}
						
					}
                    ticketPriceInfoVo.setPickList(pickList);
                    OrderItemDetailActivity.this.getIntent();
                    OrderItemDetailActivity.this.ticket = result.getTicket();
                    // A returned state of -1 keeps the state read from the intent, so the title
                    // falls back to it.
                    if (result.getState() != -1) {
                        OrderItemDetailActivity.this.state = result.getState();
                    }
                    // 获取请求结果，显示加载信息
                    Message msg = new Message();
                    msg.what = flag;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    /** 根据状态设置标题 */
    private void setTitle() {
        String title = "";
        // States 0 to 6 map to titles; any other value gives an empty title.
        switch (state) {
        case 0:
            title = "待支付订单";
            break;
        case 1:
            title = "支付中订单";
            break;
        case 2:
            title = "已出票订单";//出票
            break;
        case 3:
            title = "有退票订单";
            break;
        case 4:
            title = "已使用订单";
            break;
        case 5:
            title = "已退票订单";
            break;
        case 6:
            title = "已取消订单";
            break;
        default:
            break;
        }
        titleView.setText(title);
    }

    /**
    * 设置list的高度
    * @param listView 
    */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // The height is the sum of the rows' measured heights plus one divider between each pair.
        // For example, 3 rows of 60 px with 1 px dividers give 180 + 2 = 182.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();

            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // A null convertView makes the adapter build a fresh row for each item, so every
                // row is measured on its own.
                View listItem = listAdapter.getView(i, null, listView);
                // Both 0 and 20 have UNSPECIFIED mode bits, so each row reports its natural size.
                listItem.measure(0, 20); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight()
                    * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度 
            // params.height最后得到整个ListView完整显示需要的高度 
            listView.setLayoutParams(params);
        }
    }

    private void initResource() {
        // Finds the passenger list and the bottom container that later steps fill, and hides the
        // img_id view on this page.
        findViewById(R.id.img_id).setVisibility(View.GONE);
        passageLv = (ListView) findViewById(R.id.lv_id);
        editLayout = (LinearLayout) findViewById(R.id.land_info);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        // user_name gets this listener only for itinerary type 2 in setBottom.
        case R.id.user_name:
            ItktUtil.intentForward(this, ItktMapActivity.class);
            break;
        case R.id.money_sign:
        	showConfirmDialog(getString(R.string.no_auto_price_title), getString(R.string.no_auto_price_des), getString(R.string.btn_sure_text));
        	break;
        default:
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ItktUtil.clearListView(passageLv);
    }

}
