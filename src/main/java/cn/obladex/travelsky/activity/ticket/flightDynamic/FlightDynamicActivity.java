/*
 * Drives the flight status screen, which has three panels: search by flight number, search by
 * departure and arrival city, and the logged-in user's followed flights. Each panel sits in its
 * own ViewFlipper, and three tab buttons switch between them by setting curFlg. Clicks from every
 * panel go through the single onClick switch, while the shared field intent collects the extras
 * for whichever search is started. The panels reuse view ids such as immediately_inquires_id and
 * gv_id, so curFlg decides which panel a click or history tap belongs to. Search history is read
 * from the local database into two grids, and the followed list is fetched remotely and kept until
 * ItktApplication.isAttentionFlag is set again.
 */
package cn.obladex.travelsky.activity.ticket.flightDynamic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.CityCodeAdapter;
import cn.obladex.travelsky.activity.adapter.FdHistoryListAdapter;
import cn.obladex.travelsky.activity.adapter.FdMyAttentionAdapter;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightNoHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.MyAttentionModel;
import cn.obladex.travelsky.beans.flightDynamic.MyAttentionVo;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.service.parse.ParseJson;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.OnTabActivityResultListener;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

/****
 * 航班动态
 */
public class FlightDynamicActivity extends AbstractActivity implements View.OnClickListener, OnTabActivityResultListener {
    // 定义一个全局变量
    // 1：航班号查询界面
    // 2：航班起降地查询界面
    // 3：我的关注界面
    private int curFlg = 1;
    /**
     * Each panel lives in one of these three flippers; the panel switch methods show one and hide
     * the other two by visibility rather than by flipping children.
     */
    private ViewFlipper flightNoVf;
    private ViewFlipper flightPlaceVf;
    private ViewFlipper flightMyAttentionVf;
    private Button fdFlightNoBt;
    private Button fdLandingPlaceBt;
    private Button fdMyAttentionBt;
    /**
     * Search button of the flight-number panel; the route panel's button has the same id, so both
     * reach the same onClick case.
     */
    private Button fdImmediatelyInquiresBt;
    private TextView historyWord;
    private TextView historyPlWord;
    private EditText fdFlightNoContentEt;
    /**
     * Holds either the chosen airline code or the international label; its text is read when a
     * domestic flight number is built and compared in the selector click.
     */
    private TextView airlineCodeTv;
    private ImageView airlineCodeIv;
    private GridView fdFdHistoryListGv;
    private GridView codeSelect;
    private LinearLayout airlineCodeLl;
    /**
     * Route history rows from the local database, re-read each time the route panel is shown.
     */
    private List<DynamicFlightHistoryVo> flightHistoryList;
    private List<DynamicFlightNoHistoryVo> flightNoHistoryList;
    private InputMethodManager inputMethodManager;
    /**
     * Shared outgoing intent: onClick and the history listener each replace it with a fresh Intent
     * before adding extras, and immediatelyInquires writes into whatever onClick has just made.
     */
    private Intent intent;
    private String fdFlightNoContent;
    // 起始地输入框
    private TextView fdStartingPointTv;
    private Button flightPlaceVfBt;
    private ImageView changeCityIv;
    // 目的地输入框
    private TextView fdArrivalPointTv;
    /**
     * City names shown in the two route text views; the route search checks these for emptiness
     * and sends them with the matching codes.
     */
    private String fdStartingPoint;
    private String fdArrivalPoint;
    // 交换点临时记录
    private String swapPoint;
    // 三字码
    private String departureCode = "PEK";
    /**
     * Together with departureCode, starts at a fixed default and changes only through the picker
     * result, the swap button or a route history tap, each of which updates name and code
     * together.
     */
    private String arrivalCode = "SHA";
    private ListView fdMyAttentionListLv;
    private GridView flightPlaceHistoryListGv;
    private LayoutInflater inflater;
    /**
     * Two instances of one adapter class: mode 2 for route history and mode 1 for flight-number
     * history, as passed to their constructors.
     */
    private FdHistoryListAdapter fdHistoryListAdapter;
    private FdHistoryListAdapter fdNoHistoryListAdapter;
    /**
     * Followed-flights adapter, created on the first non-empty fetch and refilled through setDate
     * after that.
     */
    private FdMyAttentionAdapter adapter;
    /**
     * True while the flight-number panel is in international mode, where the typed text is sent as
     * the whole flight number instead of being appended to an airline code.
     */
    private boolean isInter;
    // 航班号国内-国际选择
    private Button domesticFCBt;
    private Button internationalFCBt;
    // 航空公司代码
    private List<AirLineCodeVo> domesticDate;
    /*****
     * 航空公司代码弹出框
     */
    private Dialog popDialog;
    /**
     * Root view of the airline-code dialog; a tap that reaches this root view closes the dialog.
     */
    private View view;
    // 航空公司代码适配器
    private CityCodeAdapter cityCodeAdapter;
    //航班历史航线是否被点击
    private boolean isHisOnclick;
    //没有数据的提示
    private String message;
    /**
     * Set when the last successful fetch returned no followed flights; with isAttentionFlag false
     * it makes showAttentionDates repeat the stored message instead of fetching again.
     */
    private boolean noAttentionFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_dynamic_home);
        // 加载通用资源
        initResource();
        initTitle();
        // Both flags start true, so the first onResume loads flight-number history from the
        // database and the first visit to the followed tab fetches from the server.
        ItktApplication.isflightNoHisChangeFlag = true;
        ItktApplication.isAttentionFlag = true;
    }

    /**
     * Refreshes only the history of the panel on screen, and only when the matching application
     * flag is set; the followed tab is not refreshed here.
     */
    protected void onResume() {
        super.onResume();
        // 如果现在显示的是航班号的界面
        if (curFlg == 1 && ItktApplication.isflightNoHisChangeFlag) {
            // Also runs right after onCreate, because curFlg starts at 1 and the change flag was
            // just set.
            flightNoHistoryList = SkySysDbAgentImpl.getInstance(this).queryDynamicFlightNoHistory("0", 6);
            if (ItktUtil.listIsNull(flightNoHistoryList)) {
                historyWord.setVisibility(View.GONE);
            } else {
                historyWord.setVisibility(View.VISIBLE);
                // The flag is cleared only when the adapter is built here; on later passes the
                // adapter is reused and the flag keeps whatever value it has.
                if (fdNoHistoryListAdapter == null) {
                    fdNoHistoryListAdapter = new FdHistoryListAdapter(FlightDynamicActivity.this, flightNoHistoryList, 1);
                    fdFdHistoryListGv.setAdapter(fdNoHistoryListAdapter);
                    ItktApplication.isflightNoHisChangeFlag = false;
                } else {
                    fdNoHistoryListAdapter.setDateNo(flightNoHistoryList);
                    fdNoHistoryListAdapter.notifyDataSetChanged();
                }
            }
        } else if (curFlg == 2 && ItktApplication.isflightPlaceHistoryFlag) {
            // fdHistoryListAdapter is non-null here because curFlg becomes 2 only in
            // upReduceInquires, which builds that adapter first.
            flightHistoryList = SkySysDbAgentImpl.getInstance(FlightDynamicActivity.this).queryDynamicFlightHistory("0",6);
            if (ItktUtil.listIsNull(flightHistoryList)) {
                historyPlWord.setVisibility(View.GONE);
            } else {
                historyPlWord.setVisibility(View.VISIBLE);
                fdHistoryListAdapter.setDatePlace(flightHistoryList);
                fdHistoryListAdapter.notifyDataSetChanged();
                // Cleared only when rows were found, so an empty history keeps the flag set for
                // the next resume.
                ItktApplication.isflightPlaceHistoryFlag = false;
            }
        }
    }

    /****
     * 初始化公共资源
     */
    private void initResource() {
        // Must run before onResume, which reads historyWord and fdFdHistoryListGv. The tab buttons
        // are found on the activity, and every other view is looked up inside its own flipper
        // because the three inflated layouts reuse ids such as iv_id, gv_id and
        // immediately_inquires_id.
        fdFlightNoBt = (Button) findViewById(R.id.fd_flight_number_id);
        fdFlightNoBt.setOnClickListener(this);
        fdLandingPlaceBt = (Button) findViewById(R.id.fd_Landing_to_id);
        fdLandingPlaceBt.setOnClickListener(this);
        fdMyAttentionBt = (Button) findViewById(R.id.fd_my_attention_id);
        fdMyAttentionBt.setOnClickListener(this);
        /****
         * 航班号查询
         */
        flightNoVf = (ViewFlipper) findViewById(R.id.vf_one_id);
        inflater = this.getLayoutInflater();
        // Inflates the panel layout with no parent and adds it as the flipper's child.
        flightNoVf.addView(inflater.inflate(R.layout.flight_dynamic_home_fno, null));
        // 查询航班号输入框
        fdFlightNoContentEt = (EditText) flightNoVf.findViewById(R.id.et_id);
        // Domestic mode allows digits only, at most four, because the airline code is put in front
        // at search time; the international button widens this to any text of up to six
        // characters.
        fdFlightNoContentEt.setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入的为数字
        fdFlightNoContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });// 设置最大输入的长度为4
        // 历史查询航班号
        historyWord = (TextView) flightNoVf.findViewById(R.id.airline_id);
        // 航班号查询
        fdImmediatelyInquiresBt = (Button) flightNoVf.findViewById(R.id.immediately_inquires_id);
        fdImmediatelyInquiresBt.setOnClickListener(this);
        // 历史航班号
        fdFdHistoryListGv = (GridView) flightNoVf.findViewById(R.id.gv_id);
        // Both history grids share this listener class, which decides by curFlg which grid was
        // tapped.
        fdFdHistoryListGv.setOnItemClickListener(new gridView1OnClickListener());
        // 航空公司代码
        airlineCodeLl = (LinearLayout) flightNoVf.findViewById(R.id.bt_id);
        airlineCodeTv = (TextView) flightNoVf.findViewById(R.id.land_info);
        airlineCodeIv = (ImageView) flightNoVf.findViewById(R.id.iv_id);
        // Starts in domestic mode with CZ, the same code the selector click resets to.
        airlineCodeIv.setImageResource(ItktUtil.getFlightIconResId("CZ"));
        airlineCodeLl.setBackgroundResource(R.drawable.img_flight_btbgnomal);
        // The code area's container carries the click. The icon shares the id iv_id with the swap
        // icon but has no listener, so iv_id clicks come only from changeCityIv.
        airlineCodeLl.setOnClickListener(this);

        /****
         * 航班起降地查询
         */
        flightPlaceVf = (ViewFlipper) findViewById(R.id.vf_two_id);
        inflater = this.getLayoutInflater();
        flightPlaceVf.addView(inflater.inflate(R.layout.flight_dynamic_home_place, null));
        // 航班起始地
        fdStartingPointTv = (TextView) flightPlaceVf.findViewById(R.id.fd_starting_point_id);
        fdStartingPointTv.setOnClickListener(this);
        // 航班目的地
        fdArrivalPointTv = (TextView) flightPlaceVf.findViewById(R.id.fd_arrival_point_id);
        fdArrivalPointTv.setOnClickListener(this);
        // 航班查询
        flightPlaceVfBt = (Button) flightPlaceVf.findViewById(R.id.immediately_inquires_id);
        flightPlaceVfBt.setOnClickListener(this);
        // 改变城市
        changeCityIv = (ImageView) flightPlaceVf.findViewById(R.id.iv_id);
        // Its id iv_id leads to the swap case in onClick.
        changeCityIv.setOnClickListener(this);

        // 历史搜索
        historyPlWord = (TextView) flightPlaceVf.findViewById(R.id.alipay_id);
        // Unlike the flight-number grid, this grid gets its adapter only when the route tab is
        // first shown.
        flightPlaceHistoryListGv = (GridView) flightPlaceVf.findViewById(R.id.gv_id);
        flightPlaceHistoryListGv.setOnItemClickListener(new gridView1OnClickListener());
        
        /****
         * 我的关注
         */
        flightMyAttentionVf = (ViewFlipper) findViewById(R.id.vf_three_id);
        inflater = this.getLayoutInflater();
        flightMyAttentionVf.addView(inflater.inflate(R.layout.flight_dynamic_home_myattention, null));
        // 我的关注
        fdMyAttentionListLv = (ListView) flightMyAttentionVf.findViewById(R.id.lv_id);

    }

    private void initTitle() {
        // titleView is inherited from AbstractActivity.
        titleView.setText(R.string.tab_flight_dynaic);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is made on every click, so no extras from an earlier search carry over
        // into the next search started from this switch.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        intent = new Intent();
        switch (v.getId()) {
            case R.id.fd_starting_point_id:
                // Request code 50 marks the departure pick and sends the current arrival name;
                // onActivityResult checks the same 50.
                intent = new Intent(this, TicketSelectCityActivity.class);
                this.intent.putExtra("type", 50);
                this.intent.putExtra("citySelect", 401);
                this.intent.putExtra("arrival", fdArrivalPoint);
                this.intent.putExtra("stateFlag", true);
                ItktUtil.intentFowardResult(this, intent, 50);
                break;
            case R.id.fd_arrival_point_id:
                // Request code 40 marks the arrival pick and sends the current departure name.
                intent = new Intent(this, TicketSelectCityActivity.class);
                this.intent.putExtra("type", 40);
                this.intent.putExtra("citySelect", 401);
                this.intent.putExtra("departure", fdStartingPoint);
                this.intent.putExtra("stateFlag", true);
                ItktUtil.intentFowardResult(this, intent, 40);
                break;
            case R.id.fd_flight_number_id:
                // Clears the mark that a history item filled the flight-number fields; the
                // selector case below reads it.
                isHisOnclick=false;
                flightNoInquires();
                break;
            case R.id.fd_Landing_to_id:
                // Hides the keyboard the flight-number field may have opened before leaving that
                // panel.
                inputMethodManager.hideSoftInputFromWindow(fdFlightNoContentEt.getWindowToken(), 0);
                upReduceInquires();
                break;
            case R.id.fd_my_attention_id:
                inputMethodManager.hideSoftInputFromWindow(fdFlightNoContentEt.getWindowToken(), 0);
                showAttentionList();
                break;
            // Both panels' search buttons share this id; immediatelyInquires chooses the search by
            // curFlg.
            case R.id.immediately_inquires_id:
                inputMethodManager.hideSoftInputFromWindow(fdFlightNoContentEt.getWindowToken(), 0);
                immediatelyInquires();
                break;
            // 改变城市位置
            case R.id.iv_id:
                // Swaps names and codes together through swapPoint so the pair sent by the route
                // search stays matched, then clears the temporary.
                swapPoint = fdArrivalPoint;
                fdArrivalPoint = fdStartingPoint;
                fdStartingPoint = swapPoint;
                swapPoint = arrivalCode;
                arrivalCode = departureCode;
                departureCode = swapPoint;
                fdStartingPointTv.setText(fdStartingPoint);
                fdArrivalPointTv.setText(fdArrivalPoint);
                swapPoint = null;
                break;
          //选择航空代码
            case R.id.bt_id:
                // Every tap on the code selector clears the typed number and restores the domestic
                // input rules, even when the tap only opens the list.
                fdFlightNoContentEt.setText("");
                fdFlightNoContentEt.setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入的为数字
                fdFlightNoContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });// 设置最大输入的长度为4
                // Three paths follow. In domestic mode without a history tap, only the first
                // branch runs and opens the code dialog, building it on first use. With the
                // international label, only the second branch runs: it reopens the dialog and
                // resets to CZ with the domestic code list. After a history tap in domestic mode,
                // both branches run: the dialog opens, then the code is reset to CZ.
                Boolean isTextInter =airlineCodeTv.getText().toString().equals("国际");
                if (!isInter&&!isTextInter) {
                    airlineCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_tu_up), null);
                    airlineCodeLl.setBackgroundResource(R.drawable.img_flight_btbtpress);
                    getAirlineCodeByPop();
                }
                // popDialog is non-null on this path: the international label is set only by a
                // button inside that dialog, and the history path has just built it in the branch
                // above.
                if(isTextInter||isHisOnclick){
                    popDialog.show();
                    airlineCodeIv.setVisibility(View.VISIBLE);
                    airlineCodeTv.setText("CZ");
                    airlineCodeIv.setImageResource(ItktUtil.getFlightIconResId("CZ"));
                    fdFlightNoContentEt.setHint(getResources().getString(R.string.fd_flight_number_tip));
                    domesticFCBt.setBackgroundResource(R.drawable.dfleft_down);
                    internationalFCBt.setBackgroundResource(R.drawable.dfright_nomal);
                    cityCodeAdapter.setDate(domesticDate);
                    cityCodeAdapter.notifyDataSetChanged();
                    isInter = false;
                }
                break;
          //选择国际
            case R.id.btn_add_passenger:
                // International button inside the code dialog: free text up to six characters,
                // icon hidden, and the label replaced so later clicks and searches know the mode.
                fdFlightNoContentEt.setInputType(InputType.TYPE_CLASS_TEXT);// 去除对输入的限制
                fdFlightNoContentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });// 设置最大输入的长度为6
                airlineCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_tu_down), null);
                airlineCodeIv.setVisibility(View.GONE);
                closeDialog();
                airlineCodeTv.setText("国际");
                fdFlightNoContentEt.setHint(getResources().getString(R.string.fd_flight_number_tip1));
                isInter = true;
                break;
        }
    }

    /*****
     * 航班号查询/航班起降地查询
     */
    private void immediatelyInquires() {
        // One shake animation serves both validation failures below.
        Animation shakeAnimation = ItktUtil.getShakeAnimation(FlightDynamicActivity.this);
        switch (curFlg) {
            case 1:
                // 查询航班号
                fdFlightNoContent = fdFlightNoContentEt.getText().toString();
                String airLineCode = airlineCodeTv.getText().toString();
                //航班号不能为空
                if (TextUtil.stringIsNull(fdFlightNoContent)) {
                    fdFlightNoContentEt.startAnimation(shakeAnimation);
                    fdFlightNoContentEt.setError(getResources().getString(R.string.put_fdno));
                    return;
                }
                //航班号不足3位
                if (fdFlightNoContent.length() < 3) {
                    fdFlightNoContentEt.startAnimation(shakeAnimation);
                    fdFlightNoContentEt.setError(getResources().getString(R.string.fd_number_not_enough));
                    return;
                }
                if (fdFlightNoContent != null && fdFlightNoContent.trim().length() > 0) {
                    // Builds the flight number. In domestic mode, code CZ plus 3101 gives CZ3101.
                    // In international mode the text is sent alone in upper case, so ca981 becomes
                    // CA981. The flag extra is set on this path and the history path, not for
                    // followed flights.
                    intent.putExtra("flag", true);
                    //国际航班直接使用输入的完整航班号，国内航班拼接航空公司代码
                    intent.putExtra("flightNo",
                    		isInter?fdFlightNoContent.toUpperCase():
                    			new StringBuilder(airLineCode).append(fdFlightNoContent).toString());
                    // Uses the intent onClick just created, so this method has to be reached
                    // through onClick.
                    ItktUtil.intentForwardNetWork(this, FlightDynamicFNoSerchActivity.class, intent);
                }
                break;
            // The route search sends both names and both codes; if either name is empty nothing is
            // started and no message is shown.
            case 2:// 查询起降航班
                   //起降地点不能为空
            	if(TextUtil.stringIsNotNull(fdStartingPoint)&&TextUtil.stringIsNotNull(fdArrivalPoint)){
            		intent.putExtra("departure", fdStartingPoint);
            		intent.putExtra("arrival", fdArrivalPoint);
            		intent.putExtra("departureCode", departureCode);
            		intent.putExtra("arrivalCode", arrivalCode);
            		ItktUtil.intentForwardNetWork(this, FlightDynamicFPlaceSerchActivity.class, intent);
            	}
                break;
        }
    }

    /****
     * 点亮航班起降地查询界面
     */
    private void upReduceInquires() {
        // Sets curFlg first so onResume and the shared grid listener treat the route panel as
        // current.
        curFlg = 2;
        flightNoVf.setVisibility(View.GONE);
        flightPlaceVf.setVisibility(View.VISIBLE);
        flightMyAttentionVf.setVisibility(View.GONE);
        // History is re-read from the database on each visit; the adapter is built once and then
        // given the fresh list.
        flightHistoryList = SkySysDbAgentImpl.getInstance(FlightDynamicActivity.this).queryDynamicFlightHistory("0",6);
        if (fdHistoryListAdapter == null) {
            fdHistoryListAdapter = new FdHistoryListAdapter(FlightDynamicActivity.this, flightHistoryList, 2);
            flightPlaceHistoryListGv.setAdapter(fdHistoryListAdapter);
        }
        if (ItktUtil.listIsNull(flightHistoryList)) {
            historyPlWord.setVisibility(View.GONE);
        } else {
            historyPlWord.setVisibility(View.VISIBLE);
        }
        fdHistoryListAdapter.setDatePlace(flightHistoryList);
        fdHistoryListAdapter.notifyDataSetChanged();
        // Copies the names currently shown into the fields that the route search and the swap
        // read.
        fdStartingPoint = fdStartingPointTv.getText().toString();
        fdArrivalPoint = fdArrivalPointTv.getText().toString();
        // Tab styling: the pressed background and title colour mark the route tab, and the other
        // two get normal backgrounds and gray text.
        fdFlightNoBt.setBackgroundResource(R.drawable.img_flight_dynamic_left_normal);
        fdLandingPlaceBt.setBackgroundResource(R.drawable.img_flight_dynamic_center_press);
        fdMyAttentionBt.setBackgroundResource(R.drawable.img_flight_dynamic_right_normal);

        fdFlightNoBt.setTextColor(getResources().getColor(R.color.text_gray));
        fdLandingPlaceBt.setTextColor(getResources().getColor(R.color.flight_dynamic_titleword));
        fdMyAttentionBt.setTextColor(getResources().getColor(R.color.text_gray));
    }

    /****
     * 点亮航班号查询界面
     */
    private void flightNoInquires() {
        // Switches to the flight-number panel and returns the code selector to its closed look.
        curFlg = 1;
        flightNoVf.setVisibility(View.VISIBLE);
        flightPlaceVf.setVisibility(View.GONE);
        flightMyAttentionVf.setVisibility(View.GONE);
        fdFlightNoContent = fdFlightNoContentEt.getText().toString();
        fdFlightNoBt.setTextColor(getResources().getColor(R.color.flight_dynamic_titleword));
        fdLandingPlaceBt.setTextColor(getResources().getColor(R.color.text_gray));
        fdMyAttentionBt.setTextColor(getResources().getColor(R.color.text_gray));
        fdFlightNoBt.setBackgroundResource(R.drawable.img_flight_dynamic_left_press);
        fdLandingPlaceBt.setBackgroundResource(R.drawable.img_flight_dynamic_center_normal);
        fdMyAttentionBt.setBackgroundResource(R.drawable.img_flight_dynamic_right_normal);
        airlineCodeLl.setBackgroundResource(R.drawable.img_flight_btbgnomal);
        airlineCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_tu_down), null);
        // On first entry the adapter is made from the list onResume last loaded; on later entries
        // the history is re-read and the header shown only when rows exist.
        if (fdNoHistoryListAdapter == null) {
            fdNoHistoryListAdapter = new FdHistoryListAdapter(FlightDynamicActivity.this, flightNoHistoryList, 1);
            fdFdHistoryListGv.setAdapter(fdNoHistoryListAdapter);
            ItktApplication.isflightNoHisChangeFlag = false;
        } else {
        	flightNoHistoryList = SkySysDbAgentImpl.getInstance(this).queryDynamicFlightNoHistory("0", 6);
            if(ItktUtil.listIsNull(flightNoHistoryList)){
            	historyWord.setVisibility(View.GONE);
            }else{
            	historyWord.setVisibility(View.VISIBLE);
            }
            fdNoHistoryListAdapter.setDateNo(flightNoHistoryList);
            fdNoHistoryListAdapter.notifyDataSetChanged();
           
        }
    }
    
    /*****
     * 点亮我的关注界面
     */
    private void showAttentionList(){
        // Followed flights need a logged-in user. Otherwise login is started from the parent
        // activity with request code 4, and the result paths then call showAttentionDates.
        if (!ItktUtil.isLogin()) {
            int requestLogin = 4;
            ItktUtil.loginActivityResult(getParent(), requestLogin, requestLogin);
        } else {
            showAttentionDates();
            // curFlg becomes 3 only after the panel is shown, here and on both result paths.
            curFlg = 3;
        }
    }
    /**
     * Shows the followed panel, then picks one case. A stored empty result with nothing changed
     * hides the panel again and repeats the stored message. A set isAttentionFlag fetches again.
     * Otherwise the list already bound stays as it is.
     */
    private void showAttentionDates(){
        flightNoVf.setVisibility(View.GONE);
        flightPlaceVf.setVisibility(View.GONE);
        flightMyAttentionVf.setVisibility(View.VISIBLE);
        fdFlightNoBt.setBackgroundResource(R.drawable.img_flight_dynamic_left_normal);
        fdLandingPlaceBt.setBackgroundResource(R.drawable.img_flight_dynamic_center_normal_on);
        fdMyAttentionBt.setBackgroundResource(R.drawable.img_flight_dynamic_right_press);
        fdFlightNoBt.setTextColor(getResources().getColor(R.color.text_gray));
        fdLandingPlaceBt.setTextColor(getResources().getColor(R.color.text_gray));
        fdMyAttentionBt.setTextColor(getResources().getColor(R.color.flight_dynamic_titleword));
        if(noAttentionFlag&&!ItktApplication.isAttentionFlag){
            flightMyAttentionVf.setVisibility(View.GONE);
            showShortToastMessage(message);
        }else if(ItktApplication.isAttentionFlag){
            getAttentionsFromNet();
        }
    }
    
    /*****
     * 获取我的关注列表
     */
    private void getAttentionsFromNet(){
        // The string is the wait message given to the task; the value returned by before is passed
        // to after.
        new ItktOtherAsyncTask<Void, Void, MyAttentionVo>("正在加载我的关注列表，请稍候..."){
            @Override
            public MyAttentionVo before(Void... params) throws Exception {
                // Fetches the followed list for the user id held in ItktApplication.
                return RemoteImpl.getInstance().getMyAttentionList(ItktApplication.USER_ID);
            }
            @Override
            public void after(MyAttentionVo myAttention) {
                // A negative status shows the server message and leaves isAttentionFlag set, so
                // the next visit tries again; zero or above counts as success and clears the flag.
                if(myAttention.getStatusCode() <0){
                    showShortToastMessage(myAttention.getMessage());
                }else{
                    ItktApplication.isAttentionFlag = false;
                    List<MyAttentionModel> list = myAttention.getMyAttentionList();
                    // An empty list hides the panel and stores the message so showAttentionDates
                    // can repeat it without another request.
                    if(ItktUtil.listIsNull(list)){
                        flightMyAttentionVf.setVisibility(View.GONE);
                        noAttentionFlag = true;
                        message = myAttention.getMessage();
                        showShortToastMessage(message);
                    }else{
                        noAttentionFlag = false;
                        // The adapter is created once and then refilled. The item listeners below
                        // are set again on each successful load and read the adapter field, so
                        // they always see the current list.
                        if(adapter == null){
                            adapter = new FdMyAttentionAdapter(FlightDynamicActivity.this, list);
                            fdMyAttentionListLv.setAdapter(adapter);
                        }
                        adapter.setDate(list);
                        adapter.notifyDataSetChanged();
                        //点击某个关注列表，查询该航班
                        fdMyAttentionListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the flight-number search for this followed flight and also
                                // passes its record id under attentionFdId; it uses a local
                                // intent, not the shared field.
                                MyAttentionModel attentionModel = (MyAttentionModel) adapter.getItem(position);
                                Intent intent = new Intent();
                                intent.putExtra("flightNo", attentionModel.getFlightNo());
                                intent.putExtra("attentionFdId", attentionModel.getId());
                                intent.setClass(FlightDynamicActivity.this, FlightDynamicFNoSerchActivity.class);
                                ItktUtil.intentForwardNetWork(FlightDynamicActivity.this, intent);
                            }
                        });
                        //长按“取消关注”
                        fdMyAttentionListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                MyAttentionModel attentionModel = (MyAttentionModel) adapter.getItem(position);
                                doOption(attentionModel);
                                // Returning true consumes the long press so the item click above
                                // does not also fire.
                                return true;
                            }
                        });
                    }
                }
            }
            @Override
            public void exception() {
                
            }
        }.execute();
    }
    
    /*****
     * 取消关注确认
     */
    private void doOption(final MyAttentionModel attentionModel){
        // Cancels only when the confirm listener of the dialog fires.
        showConfirmDialog(getString(R.string.prompt), getString(R.string.cancel_att), new MyCustomDialog.OnClickListener() {
            @Override
            public void onClick() {
                cancleAttention(attentionModel);
            }
        });
    }
    
    /*****
     * 取消关注
     */
    private void cancleAttention(final MyAttentionModel attentionModel){
       // The followed flight's record id is sent together with the user id.
       final String id = attentionModel.getId();
       TextUtil.stringIsNull(id);
       new ItktOtherAsyncTask<Void, Void, BaseVo>(){
        @Override
        public BaseVo before(Void... params) throws Exception {
            return RemoteImpl.getInstance().cancelAttention(ItktApplication.USER_ID,id);
        }
        @Override
        public void after(BaseVo result) {
            // Here only status 0 counts as success, unlike the fetch, which accepts any
            // non-negative status.
            if(result.getStatusCode()!=0){
                showShortToastMessage(result.getMessage());
            }else{
                // Marks the list stale and reloads it, so the removed flight drops out of the
                // panel.
                ItktApplication.isAttentionFlag = true;
                getAttentionsFromNet();
            }
        }
        @Override
        public void exception() { }
       }.execute();
    }
    /*****
     * 选择航空公司代码的弹出框
     */
    private void getAirlineCodeByPop(){
        // Built on the first call only; later calls just show the existing dialog, so
        // domesticDate, cityCodeAdapter and the two mode buttons exist only after the first call.
        if (popDialog == null) {
            view = inflater.inflate(R.layout.popup_window_operation, null);
            popDialog = new Dialog(this, R.style.dialog_windowFullscreen);
            popDialog.setContentView(view);
            // Only the international button gets a click listener, routed to this activity's
            // onClick under btn_add_passenger; returning to domestic goes through the selector
            // click instead.
            domesticFCBt = (Button) view.findViewById(R.id.btn_add_new_passenger);
            internationalFCBt = (Button) view.findViewById(R.id.btn_add_passenger);
            internationalFCBt.setOnClickListener(this);
            codeSelect = (GridView) view.findViewById(R.id.gv_id);
            // The domestic code list is parsed once from the named airline code source and reused
            // whenever domestic mode is restored.
            domesticDate = ParseJson.getAirLineCode(ParseJson.initaiRlineCodeList("airline_short_title_code"));
            cityCodeAdapter = new CityCodeAdapter(FlightDynamicActivity.this, domesticDate);
            codeSelect.setAdapter(cityCodeAdapter);
            codeSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped item from the grid's adapter, applies its code to the label
                    // and icon, then closes the dialog with the arrow and background reset.
                    AirLineCodeVo code = (AirLineCodeVo) (codeSelect.getAdapter()).getItem(position);
                    airlineCodeIv.setImageResource(ItktUtil.getFlightIconResId(code.getCode()));
                    airlineCodeTv.setText(code.getCode());
                    airlineCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_tu_down), null);
                    airlineCodeLl.setBackgroundResource(R.drawable.img_flight_btbgnomal);
                    closeDialog();
                }
            });
            //弹出框监听
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closeDialog();
                }
            });

            popDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back-key event closes the dialog and is consumed; repeats and
                    // other keys go to the default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        closeDialog();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        popDialog.show();
    }
    /**
     * 关闭弹出框
     */
    private void closeDialog() {
        // Does nothing when the dialog is not showing, so a second call changes nothing. popDialog
        // must already exist, which holds because every caller runs from inside the dialog.
        if (popDialog.isShowing()) {
            popDialog.dismiss();
            airlineCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_tu_down), null);
            airlineCodeLl.setBackgroundResource(R.drawable.img_flight_btbgnomal);
        }
    }
    /**
     * Results are handled only when data is non-null; a pick or login that returns no data leaves
     * the fields unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 50:
                    // Departure pick: the code and name are stored together and the name is shown.
                    departureCode = data.getStringExtra("departureCode");
                    fdStartingPoint = data.getStringExtra("departure");
                    fdStartingPointTv.setText(fdStartingPoint);
                    break;
                case 40:
                    // The picker returns the chosen city under the departure keys for both
                    // requests, so the arrival result reads those keys too.
                    arrivalCode = data.getStringExtra("departureCode");
                    fdArrivalPoint = data.getStringExtra("departure");
                    fdArrivalPointTv.setText(fdArrivalPoint);
                    break;
                // After login, shows the followed panel if the user is now logged in; the case
                // then falls into default, which does nothing.
                case 4:
                    if(ItktUtil.isLogin()){
                        showAttentionDates();
                        curFlg = 3;
                    }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 历史记录点击事件
    private class gridView1OnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A fresh intent is made before the extras, as in onClick.
            intent = new Intent();
            if (curFlg == 1) {
            	// Marks that history filled the fields, which makes the next selector tap reset
            	// the code to CZ.
            	isHisOnclick = true;
                DynamicFlightNoHistoryVo obj = (DynamicFlightNoHistoryVo) fdFdHistoryListGv.getAdapter().getItem(position);
                fdFlightNoContent = fdFlightNoContentEt.getText().toString();
                intent.putExtra("flightNo", obj.getFlightNo());
                intent.putExtra("flag", true);
                ItktUtil.intentForwardNetWork(FlightDynamicActivity.this, FlightDynamicFNoSerchActivity.class, intent);
                //更新航班号:去除前两位航空公司代码
                fdFlightNoContentEt.setText(obj.getFlightNo().substring(2));
                // The stored number is split into code and digits: CZ3101 puts 3101 in the field
                // above and CZ on the label. The stored number needs at least two characters.
                String code =obj.getFlightNo().substring(0, 2);
                airlineCodeTv.setText(code);
                airlineCodeIv.setImageResource(ItktUtil.getFlightIconResId(code));
                // A history number always puts the panel back into domestic mode.
                isInter = false;
            } else {
                // Opens the route search directly, then updates the text views, the stored names
                // and the city codes.
                DynamicFlightHistoryVo obj = (DynamicFlightHistoryVo) flightPlaceHistoryListGv.getAdapter().getItem(position);
                // 历史数据
                intent.putExtra("departure", obj.getStartCity());
                intent.putExtra("arrival", obj.getEndCity());
                intent.putExtra("departureCode", obj.getStartCityCode());
                intent.putExtra("arrivalCode", obj.getEndCityCode());
                ItktUtil.intentForwardNetWork(FlightDynamicActivity.this, FlightDynamicFPlaceSerchActivity.class, intent);
                // Names and codes are updated together so a later swap or manual search uses this
                // same route.
                fdStartingPoint = obj.getStartCity();
                fdArrivalPoint = obj.getEndCity();
                departureCode = obj.getStartCityCode();
                arrivalCode = obj.getEndCityCode();
                fdStartingPointTv.setText(fdStartingPoint);
                fdArrivalPointTv.setText(fdArrivalPoint);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not left
        // attached.
        if (popDialog != null && popDialog.isShowing()) {
            popDialog.dismiss();
        }
        super.onDestroy();
        intent = null;
        // Releases the adapters, grids and lists through ItktUtil helpers after super.onDestroy.
        ItktUtil.clearAdapter(adapter);
        ItktUtil.clearAdapter(fdHistoryListAdapter);
        ItktUtil.clearAdapter(fdNoHistoryListAdapter);
        ItktUtil.clearGridView(fdFdHistoryListGv);
        ItktUtil.clearGridView(fdFdHistoryListGv);
        ItktUtil.clearGridView(flightPlaceHistoryListGv);
        ItktUtil.clearList(flightHistoryList);
        ItktUtil.clearList(flightNoHistoryList);
        inflater = null;
    }

    /**
     * Same handling as request 4 in onActivityResult, for results delivered through the tab
     * callback; the login was started on the parent activity.
     */
    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                if(ItktUtil.isLogin()){
                    showAttentionDates();
                    curFlg = 3;
                }
            default:
                break;
        }
    }
}
