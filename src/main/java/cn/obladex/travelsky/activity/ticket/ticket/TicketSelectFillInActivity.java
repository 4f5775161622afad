/*
 * Collects what is needed to book a chosen flight and submits it as one order: passengers, contact
 * phone, itinerary delivery, pickup contacts, insurance and consent to automatic price drops.
 * onCreate reads the TicketOrderVo from the intent, and initTicketOrderInfo copies one or two
 * flight legs into string fields, joining two legs with "&". Child screens started with request
 * codes 1, 2, 3, 4, 5, 8, 31 and 100 report back through onActivityResult. A receiver for
 * "passenger_action" broadcasts keeps the passenger list and postal address in step with edits
 * made on other screens. submitOrder validates the form and submittedOrderToServer posts it; when
 * the server returns replacement names, dealShengPZ and updatePassengesNames rename passengers and
 * resubmit, and a successful result opens TicketOrderPayActivity.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.adapter.FlightContactAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.BookingShowMessagesVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.flights.TicketSubmitOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.utils.constants.IntentConstants;
import cn.obladex.travelsky.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 
 * 选完座位后填写订单信息 
 */
public class TicketSelectFillInActivity extends TicketHeaderInfoActivity implements
		View.OnClickListener, View.OnLongClickListener {

	private boolean isBuyInsurance = true;// 是否购买保险
	/**
	 * Delivery mode as this class uses it: 0 none chosen, 1 mail to the address in postInfo, 2
	 * print at a self-service terminal. It is sent only while isGetItineraryType is true.
	 */
	private int getItineraryType = 0;// 行程单获取方式
	private String contactorPhone;// 联系人电话号码
	private String specialFlightNum = "";// 特殊航班号

	/**
	 * These route and fare fields are filled by parseOneTicket, or by parseTwoTicket as
	 * "first&second" pairs, and go unchanged into the order map.
	 */
	private String departureDate;// 出发时间
	private String arrivalDate;// 到达时间
	private String discount;// 折扣
	private String fuelTaxForAdult;// 成人燃油费
	private String fuelTaxForChild;// 儿童燃油费
	private String airportTaxForAdult;// 成人机场建设费
	private String airportTaxForChild;// 儿童机场建设费
	/**
	 * Holds the adult price as read from the leg, before dropFee is subtracted from the leg's own
	 * value.
	 */
	private String ticketPriceForAdult;// 成人机票价格
	private String baseCabinPrice;// 该舱位下的全价基本运价
	private int flightType;
	private String cabinCode;// 舱位
	private String source;
	private String baseCabin;
	private String flightNo;
	private String planeType;
	private String startAirport;// 起飞机场
	private String endAirPort;
	private String airline;
	/**
	 * Replacement passenger names and their ids, each "&"-joined, built by dealShengPZ and sent by
	 * updatePassengesNames.
	 */
	private String names;
	private String idss;
	/**
	 * Mirrors the itinerary checkbox; while false, the order sends getItineraryType 0 whatever the
	 * radio buttons show.
	 */
	private boolean isGetItineraryType;
	/**
	 * True when any booked leg reports isLowerPrice; onCreate then preselects the auto-price
	 * checkbox.
	 */
	private boolean isLowerPrice;
	private int adultNumber = 0;// 成人人数
	private int childNumber = 0;// 儿童人数
	/**
	 * Incremented for each passenger returned by the add form (request 1): type 0 counts as adult,
	 * type 1 as child, any other type as neither.
	 */
	private int isNotVipAdultNum = 0;// 非会员成人人数
	private int isNotVipChildNum = 0;// 非会员小孩票数
	private PickVo goPickVo = null;// 第一次出行接机人
	private PickVo backPickVo = null;// 返程接机人
	/**
	 * Rebuilt from goPickVo and backPickVo on every submission; the format is traced in
	 * submittedOrderToServer.
	 */
	private String pickids = "";// 接机人ids
	private TextView tvText;
	private EditText phoneEdit;// 联系人电话
	private LinearLayout itineraryTypeLinearLayout;// 是否选择行程单
	private RadioButton printBut;// 自助终端打印行程单
	private RadioButton postBut;// 行程单邮寄
	private boolean isAcceptService;// 是否接受自动降价

	private String address;// 收件人地址
	private TextView addressTv;
	private Button buttonAdd;// 添加乘机人
	private Button buttonPost;// 邮寄地址

	/**
	 * Seats left from handleTicketCount, 100 when the server reports ">9"; for two legs, the
	 * smaller of the two counts.
	 */
	private int ticketCount;
	private LinearLayout postLayout;
	private LinearLayout pickupLl;

	/**
	 * Replaced in onCreate by the stored "maxFlyNum" preference; a stored 0 falls back to 5.
	 */
	private int maxFlyNum = 5;// 一单最多能携带的人数
	private TextView tipTv;
	private TextView tipTv2;
	private LinearLayout ll;
	private LinearLayout ll2;
	private String dropFee;
	private String returnLcdFeeRatio;
	/**
	 * Once initAdapter runs, FlightContactAdapter holds this same list, so later changes are made
	 * in place and followed by notifyDataSetChanged.
	 */
	private List<PassengerModel> postData;
	private FlightContactAdapter postDataDdapter;
	private MyListView listView;
	/**
	 * Passenger ids joined with "&" by submitOrder; ids a and b give "a&b".
	 */
	private String passengers;
	/**
	 * Id of the chosen postal address. 0 means none: choosing mail then opens the address screen,
	 * and submission with mail selected is refused.
	 */
	private int postInfo;

	private boolean isNotVip;// 是不是会员
	private RelativeLayout tipTicket;
	private TextView tipContent;
	private ImageView tipControl;
	/**
	 * Tip state: true while the tip is clipped to 3 lines, false once it shows its full line
	 * count.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_fill_in);
		titleView.setText("订单填写");
		Intent intent = getIntent();
		// initTipInfo and initTicketOrderInfo both read ticket, so it is assigned before they run.
		ticket = (TicketOrderVo) intent.getSerializableExtra("flightTicket");
		isNotVip = intent.getBooleanExtra("isNotVip", false);
		tvText = (TextView) findViewById(R.id.tvtext);

		findViewById(R.id.search_id).setOnClickListener(this);// 提交订单
		findViewById(R.id.btn_submit).setOnClickListener(this);
		buttonPost = (Button) findViewById(R.id.btn_delete);// 行程单选中‘邮寄’
		buttonPost.setOnClickListener(this);

		findViewById(R.id.title_but_left).setOnClickListener(this);
		findViewById(R.id.title_but_right).setOnClickListener(this);

		itineraryTypeLinearLayout = (LinearLayout) findViewById(R.id.ll);
		postLayout = (LinearLayout) findViewById(R.id.lcd_id);
		listView = (MyListView) findViewById(R.id.lv_id);
		phoneEdit = (EditText) findViewById(R.id.user_phone);
		addressTv = (TextView) findViewById(R.id.air_quality);
		tipTicket = (RelativeLayout) findViewById(R.id.rl_tip);
		tipContent = (TextView) findViewById(R.id.tv_tip);
		tipControl = (ImageView) findViewById(R.id.but_cont);
		buttonAdd = (Button) findViewById(R.id.btn_add_new_passenger);// 添加乘机人
		buttonAdd.setOnClickListener(this);
		// Signed-out users see labels for adding a new passenger and a new address rather than
		// choosing saved ones.
		if (!ItktUtil.isLogin()) {
			buttonAdd.setText("新增乘机人");
			buttonPost.setText(getString(R.string.show_post_address_add));
		}

		super.superInit();// 父类中的初始化
		super.superInitTicketOrderInfo();// 父类中初始化的
		initTipInfo();
		// Must run before the checkbox setup below, because it sets isLowerPrice and the
		// departureDate later handed to the passenger list.
		initTicketOrderInfo();// 初始化航班信息

		// A stored 0 is treated as unset and replaced by the default of 5.
		maxFlyNum = SharedPreferenceUtil.getInt(this, "maxFlyNum");
		if (maxFlyNum == 0) {
			maxFlyNum = 5;
		}
		if (ItktApplication.USER != null
				&& TextUtil.stringIsNotNull(ItktApplication.USER.getTelephone())) {
			phoneEdit.setText(ItktApplication.USER.getTelephone());
		}

		CheckBox autoPrice = (CheckBox) findViewById(R.id.auto_price_save_textview);
		// setChecked is called before the listener is attached, so preselecting does not open the
		// confirmation dialog.
		if (isLowerPrice) {
			autoPrice.setChecked(true);
			isAcceptService = true;
		}
		autoPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAcceptService = isChecked;
				if (isChecked) {// 接受降价服务
					showConfirmDialog(
							getString(R.string.no_auto_price_title),
							getString(R.string.no_auto_price_des),
							getString(R.string.btn_sure_text));
				}
			}
		});

		CheckBox baoCheckBox = (CheckBox) findViewById(R.id.checkbox_id);
		// Insurance starts checked; the listener is attached afterwards, so the insurance dialog
		// appears only on a user toggle.
		baoCheckBox.setChecked(isBuyInsurance);
		baoCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isBuyInsurance = isChecked;
						if (isChecked) {
							showInsuranceInfo();
						}
					}
				});

		CheckBox xingCheckBox = (CheckBox) findViewById(R.id.arrival_id);
		xingCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// On check, print (2) is chosen when print is the selected radio, or when
						// no mode is set and the last uncheck did not keep mail. On uncheck the
						// mode drops to 0 unless mail is selected; then it stays 1 and
						// lastIsItineraryTypeFree is set. So mail selected, box unchecked, box
						// rechecked: mode is 1 throughout and no print toast appears.
						isGetItineraryType = isChecked;
						if (isChecked) {
							if (printBut.isChecked() && !postBut.isChecked()) {
								getItineraryType = 2;
								showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
							}
							if (getItineraryType == 0
									&& !lastIsItineraryTypeFree) {
								getItineraryType = 2;
								showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
							}
							itineraryTypeLinearLayout.setVisibility(View.VISIBLE);
						} else {
							getItineraryType = 0;
							if (postBut.isChecked()) {
								lastIsItineraryTypeFree = true;
								getItineraryType = 1;
							}
							itineraryTypeLinearLayout.setVisibility(View.GONE);
						}
					}
				});

		// printBut and postBut are looked up after xingCheckBox's listener is attached; that
		// listener reads them only when it fires.
		printBut = (RadioButton) findViewById(R.id.rb_id0);
		printBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					getItineraryType = 2;
					// Print needs no address, so the address panel is hidden.
					postLayout.setVisibility(View.GONE);
					showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
				}
			}
		});

		postBut = (RadioButton) findViewById(R.id.rb_id1);// 行程单邮寄
		postBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					getItineraryType = 1;
					// 查看是否已有地址，如有则显示，如无则进入地址页面
					if (postInfo == 0) {// 如果没有地址
						intentForardPostAddress();

					} else {// 已有地址信息
						if (TextUtil.stringIsNotNull(address)) {
							postLayout.setVisibility(View.VISIBLE);
							addressTv.setText(address);
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化提示信息
	 */
	private void initTipInfo() {
		new AbstractActivity.ItktAsyncTask<Void, Void, BookingShowMessagesVo>() {

			@Override
			public BookingShowMessagesVo before(Void... params)
					throws Exception {
				// The query runs in before(). Two-leg orders pass the second leg's seven fields,
				// one-leg orders pass null for them.
				TicketSubmitOrderVo vo = ticket.getOneTicketOrder();
				TicketSubmitOrderVo vo1 = ticket.getSecondTicketOrder();
				if (vo1 != null) {
					return RemoteImpl.getInstance().queryBookingShowMessages(
							vo.getFlightNo(), vo.getCabinCode(),
							vo.getBaseCabin(), vo.getDeparture(),
							vo.getArrival(), vo.getDepartureDate(),
							vo.getArrivalDate(), vo1.getFlightNo(),
							vo1.getCabinCode(), vo1.getBaseCabin(),
							vo1.getDeparture(), vo1.getArrival(),
							vo1.getDepartureDate(), vo1.getArrivalDate());
				} else {
					return RemoteImpl.getInstance().queryBookingShowMessages(
							vo.getFlightNo(), vo.getCabinCode(),
							vo.getBaseCabin(), vo.getDeparture(),
							vo.getArrival(), vo.getDepartureDate(),
							vo.getArrivalDate(), null, null, null, null, null,
							null, null);
				}
			}

			@Override
			public void exception() {

			}

			@Override
			public void after(BookingShowMessagesVo result) {
				// A non-empty message shows the tip and starts MyAsyncTask, whose onPostExecute
				// checks the line count in a later main-thread callback, after the text has been
				// set.
				if (!result.getShowMessage().equals("")) {
					tipTicket.setVisibility(View.VISIBLE);
					tipContent.setText(result.getShowMessage());
					new MyAsyncTask().execute();
				} else {
					tipTicket.setVisibility(View.GONE);
				}
			}
		}.execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left: // 返回
			// Leaving first asks for confirmation; see backActivity.
			backActivity(getResources().getString(R.string.back_info));
			break;
		case R.id.title_but_right: // 返回主页
			showConfirmDialog(getString(R.string.prompt),
					getResources().getString(R.string.back_home_info),
					new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							Intent hide = new Intent(TicketSelectFillInActivity.this, FloatingWindowService.class);// 隐藏浮窗
							hide.putExtra("operation", 101);
							startService(hide);
							goHome();
						}
					});
			break;

		case R.id.btn_delete:
			intentForardPostAddress();
			break;

		case R.id.btn_add_new_passenger: // 添加乘客信息
			// Limits are checked in order: the per-order cap maxFlyNum, then seats left. With
			// maxFlyNum 5, ticketCount 3 and 3 passengers listed, the first check passes and the
			// second stops with the seats message.
			if (postData != null && postData.size() >= maxFlyNum) {
				showShortToastMessage("您最多只能添加" + maxFlyNum + "位乘机人！");
				break;
			}
			if (postData != null && postData.size() >= ticketCount) {
				showShortToastMessage("该航段剩余票数为" + ticketCount + "张，所以您" + "只能添加"
						+ ticketCount + "位乘机人！");
				break;
			}
			// Non-members enter one passenger per form (request 1). Members pick from a saved list
			// (request 100), which is given the ids already chosen, the seat count and the
			// departure date.
			if (isNotVip) {// 是否是会员
				if (postData != null) {
					int count = postData.size();
					if (ticketCount <= count) {
						showShortToastMessage(getString(R.string.flight_ticket_number_inadequate));
						break;
					}
				}
				Intent intent = new Intent(this, TicketAddPassengerActivity.class);
				ItktUtil.intentFowardResult(this, intent, 1);
			} else {
				// list stays null when no passengers exist yet, so the extra is sent as null.
				List<String> list = null;
				if (postData != null) {
					list = new ArrayList<String>();
					for (PassengerModel passenger : postData) {
						list.add(passenger.getId());
					}
				}
				Intent intent = new Intent(this, ShowPassengerActivity.class);
				intent.putExtra("ticketCount", ticketCount);
				intent.putExtra("ticketPassengerlist", (ArrayList<String>) list);
				intent.putExtra("departureDate", departureDate);
				ItktUtil.intentFowardResultNetWork(this, intent, 100);
			}
			break;
		case R.id.btn_submit: // 打开地图
			ItktUtil.intentForward(this, ItktMapActivity.class);
			break;
		case R.id.search_id: // 提交订单
			submitOrder();
			break;

		case R.id.btn_add_new_start: // 去程接机人
			// Non-members edit the contact in AddPickupActivity (4 outbound, 5 return), passing
			// any current contact. Members choose from ShowPickupPeople (2 outbound, 31 return),
			// passing only the current contact's id. The flightType extra is 1 for outbound and 2
			// for return.
			if (isNotVip) {
				Intent intent = new Intent(this, AddPickupActivity.class);
				intent.putExtra(IntentConstants.ISNOTVIP, isNotVip);
				intent.putExtra("flightType", 1);
				if (goPickVo != null) {
					intent.putExtra("pickVo", goPickVo);
				}
				ItktUtil.intentFowardResult(this, intent, 4);
			} else {
				Intent intent = new Intent(this, ShowPickupPeople.class);
				intent.putExtra(IntentConstants.ISNOTVIP, isNotVip);
				intent.putExtra("flightType", 1);
				if (goPickVo != null) {
					intent.putExtra("pickVoId", goPickVo.getId());
				}
				ItktUtil.intentFowardResult(this, intent, 2);
			}
			break;
		case R.id.btn_add_new_return: // 返程接机人
			if (isNotVip) {
				Intent intent = new Intent(this, AddPickupActivity.class);
				intent.putExtra("flightType", 2);
				intent.putExtra(IntentConstants.ISNOTVIP, isNotVip);
				if (backPickVo != null) {
					intent.putExtra("pickVo", backPickVo);
				}
				ItktUtil.intentFowardResult(this, intent, 5);
			} else {
				Intent intent = new Intent(this, ShowPickupPeople.class);
				intent.putExtra("flightType", 2);
				if (backPickVo != null) {
					intent.putExtra("pickVoId", backPickVo.getId());
				}
				ItktUtil.intentFowardResult(this, intent, 31);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data means the child returned no payload; only request 8, the member address
		// list, handles that case.
		if (data == null) {
			switch (requestCode) {
			case 8:
				// 每次点击都会回调这个方法，只有当没有地址的时候才做,并且没有刷新的情况下
				if (TextUtil.stringIsNull(address)) {
					// If no address exists yet, mail stays selected with mode 1 but the empty
					// panel hides, so a submission with the itinerary box checked will ask for an
					// address.
					postBut.setChecked(true);
					getItineraryType = 1;
					postLayout.setVisibility(View.GONE);// gone
				}
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 1:
				// A non-member passenger comes back from the add form. The first one creates the
				// list and the adapter; later ones are appended and the adapter is notified.
				if (ItktUtil.listIsNotNull(postData) && postData.size() > 9) {
					showShortToastMessage("乘机人最多可以添加9位！");
					break;
				}
				PassengerModel passenger = (PassengerModel) data
						.getSerializableExtra("passenger");// 获取乘客信息
				if (passenger.getType() == 0) {// 成人
					isNotVipAdultNum++;
				} else if (passenger.getType() == 1) {
					isNotVipChildNum++;
				}
				if (ItktUtil.listIsNull(postData)) {
					postData = new ArrayList<PassengerModel>();
					postData.add(passenger);
					initAdapter();
				} else {
					tvText.setVisibility(View.GONE);// 隐藏默认的文字
					postData.add(passenger);
					postDataDdapter.notifyDataSetChanged();
				}
				break;
			// 行程单地址
			case 8:
				// A member chose an address; registerBroadCastReceiver does nothing if the
				// receiver already exists.
				showPostAddress(data);
				registerBroadCastReceiver();// 广播注册
				break;
			case 3:
				// A non-member entered a new address in the add form.
				showPostAddress(data);
				break;
			case 2: // 第一次选中接机人
				// A "from" value of 809 means the contact was cleared: the pick is reset to null
				// and the hint returns. Otherwise the name and phone are shown with a delete
				// button whose confirmation clears the contact again. Codes 2 and 4 update the
				// outbound views ll and tipTv.
				goPickVo = (PickVo) data.getSerializableExtra("pickVo");
				int tag = data.getIntExtra("from", 0);
				if (tag == 809) {
					goPickVo = null;
					tipTv.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
				} else {
					tipTv.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					TextView tv = (TextView) ll.findViewById(R.id.user_name);
					tv.setText(goPickVo.getName() + "：" + goPickVo.getPhone());
					RelativeLayout image = (RelativeLayout) ll.findViewById(R.id.image);
					image.setVisibility(View.VISIBLE);
					image.setOnClickListener(new View.OnClickListener() {// x号的点击事件

								@Override
								public void onClick(View v) {
									showConfirmDialog(
											getString(R.string.prompt),
											getString(R.string.delete_pick_info),
											new MyCustomDialog.OnClickListener() {

												@Override
												public void onClick() {
													goPickVo = null;
													tipTv.setVisibility(View.VISIBLE);
													ll.setVisibility(View.GONE);
												}
											});
								}
							});
				}
				break;
			case 31:
				// Same handling as request 2 for the return contact, using ll2 and tipTv2, which
				// only the round-trip layout sets.
				backPickVo = (PickVo) data.getSerializableExtra("pickVo");
				int tag1 = data.getIntExtra("from", 0);
				if (tag1 == 809) {
					backPickVo = null;
					tipTv2.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.GONE);
				} else {
					tipTv2.setVisibility(View.GONE);
					ll2.setVisibility(View.VISIBLE);
					TextView tv = (TextView) ll2.findViewById(R.id.user_name);
					tv.setText(backPickVo.getName() + "："
							+ backPickVo.getPhone());
					RelativeLayout image = (RelativeLayout) ll2
							.findViewById(R.id.image);
					image.setVisibility(View.VISIBLE);
					image.setOnClickListener(new View.OnClickListener() {// x号的点击事件

								@Override
								public void onClick(View v) {
									showConfirmDialog(
											getString(R.string.prompt),
											getString(R.string.delete_pick_info),
											new MyCustomDialog.OnClickListener() {

												@Override
												public void onClick() {
													backPickVo = null;
													tipTv2
															.setVisibility(View.VISIBLE);
													ll2
															.setVisibility(View.GONE);
												}
											});
								}
							});
				}
				break;
			case 4: // 第二次选中接机人

				// The non-member outbound result; same handling as request 2.
				goPickVo = (PickVo) data.getSerializableExtra("pickVo");
				int tag2 = data.getIntExtra("from", 0);
				if (tag2 == 809) {
					goPickVo = null;
					tipTv.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
				} else {
					tipTv.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
					TextView tv = (TextView) ll.findViewById(R.id.user_name);
					tv.setText(goPickVo.getName() + "：" + goPickVo.getPhone());
					RelativeLayout image = (RelativeLayout) ll.findViewById(R.id.image);
					image.setVisibility(View.VISIBLE);
					image.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showConfirmDialog(
											getString(R.string.prompt),
											getString(R.string.delete_pick_info),
											new MyCustomDialog.OnClickListener() {

												@Override
												public void onClick() {
													goPickVo = null;
													tipTv.setVisibility(View.VISIBLE);
													ll.setVisibility(View.GONE);
												}
											});
								}
							});
				}
				break;
			case 5: // 第二次选中接机人
				// The non-member return result; same handling as request 31.
				backPickVo = (PickVo) data.getSerializableExtra("pickVo");
				int tag3 = data.getIntExtra("from", 0);
				if (tag3 == 809) {
					backPickVo = null;
					tipTv2.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.GONE);
				} else {
					tipTv2.setVisibility(View.GONE);
					ll2.setVisibility(View.VISIBLE);
					TextView tv = (TextView) ll2.findViewById(R.id.user_name);
					tv.setText(backPickVo.getName() + "："
							+ backPickVo.getPhone());
					RelativeLayout image = (RelativeLayout) ll2.findViewById(R.id.image);
					image.setVisibility(View.VISIBLE);
					image.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showConfirmDialog(
											getString(R.string.prompt),
											getString(R.string.delete_pick_info),
											new MyCustomDialog.OnClickListener() {

												@Override
												public void onClick() {
													backPickVo = null;
													tipTv2
															.setVisibility(View.VISIBLE);
													ll2
															.setVisibility(View.GONE);
												}
											});
								}
							});
				}
				break;
			case 100:
				// Members get back the whole chosen list. When the adapter exists, the contents
				// are copied into the existing postData so the adapter keeps its list, and the
				// returned list is then cleared. An empty returned list leaves the current
				// passengers unchanged.
				List<PassengerModel> tempPostData = (List<PassengerModel>) data.getSerializableExtra("passengerlist");
				if (ItktUtil.listIsNotNull(tempPostData)) {
					if (postDataDdapter != null) {
						postData.clear();
						postData.addAll(tempPostData);
						tempPostData.clear();
						postDataDdapter.notifyDataSetChanged();
						tvText.setVisibility(View.GONE);// 隐藏默认的文字
					} else {
						postData = tempPostData;
						initAdapter();
					}
				}
			}
		}
	}

	/**
	 * 展示行程单地址
	 * 
	 * @param data
	 */
	private void showPostAddress(Intent data) {
		PostAddressVo postAddress = (PostAddressVo) data.getSerializableExtra("postAddress");
		// The mode becomes mail even when the payload holds no address.
		getItineraryType = 1;
		if (postAddress != null) {
			postLayout.setVisibility(View.VISIBLE);
			// postInfo is set before postBut.setChecked, so the mail listener sees a non-zero id
			// and shows the address instead of reopening the address screen.
			postInfo = postAddress.getId();
			// Province, city, area and street are joined with no separators.
			address = postAddress.getProvinceName()
					+ postAddress.getCityName()
					+ postAddress.getAreaName() + postAddress.getPostalAddress();
			addressTv.setText(address);
			postBut.setChecked(true);
		}
	}

	/**
	 * 初始化填写信息的adapter
	 */
	private void initAdapter() {
		// deleteHandler lets the adapter refresh the empty-list hint after it removes a row.
		postDataDdapter = new FlightContactAdapter(this, postData, deleteHandler);
		listView.setAdapter(postDataDdapter);
		tvText.setVisibility(View.GONE);// 隐藏默认的文字
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int postion, long id) {
				// A long press asks for confirmation, then removes the row at that position;
				// returning false leaves the event unconsumed.
				showConfirmDialog(getString(R.string.prompt),
						getString(R.string.delete_user_info),
						new MyCustomDialog.OnClickListener() {

							@Override
							public void onClick() {
								postData.remove(postion);
								postDataDdapter.notifyDataSetChanged();
								if (ItktUtil.listIsNull(postData)) {
									tvText.setVisibility(View.VISIBLE);
								} else {
									tvText.setVisibility(View.GONE);
								}
							}
						});
				return false;
			}
		});
		// The receiver is registered once a passenger list exists, so later edits or deletions
		// from other screens reach this list.
		registerBroadCastReceiver();
	}

	// 注册广播
	private MyBroadcastReceiver myBroadcastReceiver;

	private void registerBroadCastReceiver() {
		// Only one receiver instance is ever registered; onDestroy unregisters it and sets it back
		// to null.
		if (myBroadcastReceiver == null) {
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter("passenger_action");
			// From Android 13 registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED limits
			// delivery to broadcasts sent from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(myBroadcastReceiver, filter);
			}
		}
	}

	/**
	 * 增加邮寄地址
	 */
	private void intentForardPostAddress() {
		// Non-members use the add form (request 3); members use the saved list (request 8), which
		// receives the current postInfo.
		if (isNotVip) {
			Intent intent = new Intent(this, TicketAddPostAddressActivity.class);
			ItktUtil.intentFowardResult(this, intent, 3);
		} else {
			Intent intent = new Intent(this,TicketShowPostAddressActivity.class);// 选择地址
			intent.putExtra("postInfo", postInfo);
			ItktUtil.intentFowardResultNetWork(this, intent, 8);
		}
	}

	/**
	 * 提交订单时验证
	 */
	private void submitOrder() {
		Animation shakeAnimation = ItktUtil.getShakeAnimation(this);

		contactorPhone = phoneEdit.getText().toString();

		// validPhone returns a non-empty message when the number is rejected. Checks run in order
		// (passengers, phone, then membership rules) and the first failure stops the submission.
		String phoneTip = ValidUtil.validPhone(contactorPhone);

		if (ItktUtil.listIsNull(postData)) {
			showShortToastMessage("请添加乘机人！");
		} else if (TextUtil.stringIsNotNull(phoneTip)) {
			phoneEdit.startAnimation(shakeAnimation);
			phoneEdit.setError(phoneTip);
		} else {
			// Non-members need at least one adult and, when mail is chosen, an address.
			if (isNotVip) {// 是否是会員
				int adultCount = 0;
				for (PassengerModel listed : postData) {
					if (listed.getType() == 0) {
						adultCount++;
					}
				}
				if (adultCount == 0) {// 不是会员并且成人数为0
					showShortToastMessage(getResources().getString(R.string.only_children_tip));
					return;
				}
				// 是否选取自取邮寄
				if (isGetItineraryType && getItineraryType == 1) {
					if (postInfo == 0) {
						showShortToastMessage("请添加行程单邮寄地址！");
						return;
					}
				}
			}
			// 是否选取邮寄
			if (isGetItineraryType && getItineraryType == 1&& !isNotVip && postInfo == 0) {// 是会员
				showShortToastMessage("请选择行程单邮寄地址！");
			} else {
				adultNumber = 0;
				childNumber = 0;
				StringBuffer sbf = new StringBuffer();
				// A single pass builds the id string, counts adults and checks each child's age
				// against the departure day.
				for (PassengerModel passenger : postData) {
					sbf.append(passenger.getId()).append("&");
					if (passenger.getType() == 0) {// 成人
						adultNumber++;
					} else {
						// 校验儿童年龄
						String date = TimeUtil.parseDateToString(TimeUtil.sdf1, TimeUtil.parseDate(TimeUtil.df, departureDate));
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(TimeUtil.parseStringToDate(date));
						calendar.add(Calendar.YEAR, -2);
						String d2 = TimeUtil.parseDateToString(
								TimeUtil.sdf1,
								calendar.getTime());

						calendar.add(Calendar.YEAR, -10);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String d12 = TimeUtil.parseDateToString(TimeUtil.sdf1, calendar.getTime());

						String d = passenger.getBirthday();
						Date dd = TimeUtil.parseDate(TimeUtil.sdf1, d);
						Date dd2 = TimeUtil.parseDate(TimeUtil.sdf1, d2);
						Date dd12 = TimeUtil.parseDate(TimeUtil.sdf1, d12);
						if (dd.before(dd12)) {// 出发时已满12岁
							showShortToastMessage("乘客"
									+ passenger.getName()
									+ "不符合航空公司购买儿童票的标准，请编辑该乘机人类型为成人后再预订机票！");
							return;
						}
						if (dd.after(dd2)) {// 出发时不满2岁
							showShortToastMessage("乘客"
									+ passenger.getName()
									+ "不符合航空公司购买儿童票的标准，如果需要购买婴儿票请拨打预订热线400-000-0000.");
							return;
						}
						childNumber++;
					}
				}
				// Drops the trailing "&", so "a&b&" becomes "a&b"; the list is non-empty here
				// because an empty one was refused earlier.
				passengers = sbf.substring(0, sbf.length() - 1);
				// Members with only children are stopped here; non-members were checked earlier.
				if (!isNotVip && adultNumber == 0) {
					showShortToastMessage(getResources().getString(R.string.only_children_tip));
					return;
				}
				// For a non-member, at most two children per listed adult. The check applies
				// only when more than 3 passengers are listed.
				if (isNotVip && postData.size() > 3
						&& childNumber >= 2
						&& adultNumber >= 1
						&& childNumber > adultNumber * 2) {
					// With 1 adult and 3 children, 4 are listed and 3 > 2, so the order stops. 2
					// adults and 3 children pass because 3 ≤ 4. Exactly 3 passengers never trigger
					// the check.
					showShortToastMessage(getResources().getString( R.string.Adults_carry_children_tip));
					return;
				}
				submittedOrderToServer();
			}
		}
	}

	// 提交订单数据
	private void submittedOrderToServer() {
		ACTIVITY_TYPE = 101;
		new AbstractActivity.ItktOtherAsyncTask<Void, Void, BaseVo>("正在锁定座位，请稍候...") {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// LinkedHashMap keeps the parameters in insertion order for
				// RemoteImpl.submitOrder.
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("userId", ItktApplication.USER_ID);
				map.put("contactorPhone", contactorPhone);
				// The delivery mode is sent only when the itinerary box is checked, and postInfo
				// only for mail.
				if (isGetItineraryType) {
					map.put("getItineraryType", getItineraryType);
					if (getItineraryType == 1) {// 邮寄
						map.put("postInfo", postInfo);
					}
				} else {
					map.put("getItineraryType", 0);
				}
				map.put("isAcceptService", isAcceptService);
				map.put("isBuyInsurance", isBuyInsurance);
				map.put("flightType", flightType);
				map.put("passengers", passengers);
				map.put("airline", airline);
				map.put("flightNo", flightNo);
				map.put("planeType", planeType);
				map.put("cabinCode", cabinCode);
				map.put("source", source);
				map.put("baseCabin", baseCabin);
				map.put("departureDate", departureDate);
				map.put("arrivalDate", arrivalDate);
				map.put("startAirport", startAirport);
				map.put("endAirport", endAirPort);
				map.put("discount", discount);
				map.put("fuelTaxForAdult", fuelTaxForAdult);
				map.put("fuelTaxForChild", fuelTaxForChild);
				map.put("airportTaxForAdult", airportTaxForAdult);
				map.put("airportTaxForChild", airportTaxForChild);
				map.put("ticketPriceForAdult", ticketPriceForAdult);
				map.put("specialFlightNum", specialFlightNum);
				map.put("dropFee", dropFee);// 降舱费
				map.put("returnLcdFeeRatio", returnLcdFeeRatio);
				map.put("baseCabinPrice", baseCabinPrice);

				// pickids is reset so a resubmission after renaming starts fresh. Format: outbound
				// id, then "&" and the return id. One-way with "g" gives "g"; round trip with "g"
				// and no return gives "g&"; only return "r" gives "&r".
				pickids = "";
				if (goPickVo != null) {
					pickids = goPickVo.getId();
				}
				if (backPickVo != null) {
					pickids = pickids + "&" + backPickVo.getId();
				}
				if (backPickVo == null && flightType == 2) {
					pickids = pickids + "&";
				}
				map.put("pick", pickids);
				return RemoteImpl.getInstance().submitOrder(map);
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(BaseVo baseVo) {
				if (baseVo != null) {
					// A non-zero status goes to dealShengPZ, which offers renaming or shows the
					// server message; a null result does nothing.
					if (baseVo.getStatusCode() != 0) {
						dealShengPZ(baseVo);
					} else {
						// On success the unpaid-order counter rises, and passenger counts, server
						// fares and the form's choices are passed to the payment screen.
						ItktApplication.UNPAID_ORDERS++;
						TicketPriceInfoVo price = new TicketPriceInfoVo();
						price.setAdultNumber(adultNumber);
						price.setChildNumber(childNumber);
						price.setAvailableLcdCurrency(baseVo.getAvailableLcdCurrency());
						price.setReturnLcdCurrency(baseVo.getReturnLcdCurrency());
						price.setPayment(baseVo.getPayment());
						price.setPaymentInfo(baseVo.getPaymentInfo());
						price.setOrderId(baseVo.getOrderId());
						price.setTicketPriceForChild(baseVo.getTicketPriceForChild());
						price.setPostData(postData);
						price.setAcceptService(isAcceptService);
						price.setGetItineraryType(isGetItineraryType);
						price.setGetItineraryType(getItineraryType);
						price.setPostInfo(postInfo);
						price.setAddress(address);
						price.setPhone(contactorPhone);
						price.setBuyInsurance(isBuyInsurance);// 是否购买保险
						// Index 0 is the outbound contact and index 1 the return contact; either
						// may be null.
						List<PickVo> picks = new ArrayList<PickVo>();
						picks.add(0, goPickVo);
						picks.add(1, backPickVo);
						price.setPickList(picks);
						Intent intent = new Intent(TicketSelectFillInActivity.this, TicketOrderPayActivity.class);
						intent.putExtra("flightTicket", ticket);
						intent.putExtra("ticketPriceInfoVo", price);
						intent.putExtra("isNotVip", isNotVip);
						intent.putExtra("phone", contactorPhone);
						ItktUtil.intentForwardNetWork(
								TicketSelectFillInActivity.this, intent);
					}
				}
			}
		}.execute();
	}

	/**
	 * 处理生僻字信息
	 * 
	 * @param baseVo
	 */
	private void dealShengPZ(BaseVo baseVo) {
		// Records are separated by ";" and fields by "|": field 0 is the name as submitted, 2 the
		// replacement and 3 the passenger id; field 1 is only logged. Each passenger whose name
		// equals field 0 of any record is renamed in place, so "A|x|B|7" renames A to B and adds 7
		// and B to the lists.
		String shengPZ = baseVo.getShengPZ();
		if (TextUtil.stringIsNotNull(shengPZ)) {
			String[] spzs = shengPZ.split(";");
			StringBuffer ids = new StringBuffer();
			StringBuffer newNames = new StringBuffer();

			for (int i = 0; i < postData.size(); i++) {
				for (int j = 0; j < spzs.length; j++) {
					String[] spz = spzs[j].split("\\|");
					if (postData.get(i).getName().equals(spz[0])) {
						postData.get(i).setName(spz[2]);
						ids.append(spz[3]);
						ids.append("&");
						newNames.append(spz[2]);
						newNames.append("&");
						ItktLog.d("=====>i生僻字原名" + postData.get(i).getName()
								+ ",id" + postData.get(i).getId() + ",j生僻字"
								+ spz[0] + spz[1]);
					}
				}
			}
			// Removes the trailing "&" from both joined lists.
			ids.deleteCharAt(ids.length() - 1);
			newNames.deleteCharAt(newNames.length() - 1);
			idss = ids.toString();
			names = newNames.toString();
			// Shows the server message; confirming sends the renamed passengers through
			// updatePassengesNames.
			showConfirmDialogPositiveBT1(
					getResources().getString(R.string.prompt),
					baseVo.getMessage(), new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							updatePassengesNames();
						}
					});
		} else {
			// Without rename data, only the server message is shown.
			showShortToastMessage(baseVo.getMessage());
		}
	}

	// 调用联网操作更新乘机人名字
	private void updatePassengesNames() {
		new AbstractActivity.ItktOtherAsyncTask<Void, Void, BaseVo>() {

			@Override
			protected void onPostExecute(BaseVo result) {
				super.onPostExecute(result);
				if (result == null) {
					showBodyInfo(getString(R.string.failure));
				} else {
					handlerResult(result);
				}
			}

			@Override
			public void exception() {

			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl
						.getInstance()
						.updatePassengersName(ItktApplication.USER_ID, idss,
								names);
			}

			@Override
			public void after(BaseVo result) {

			}

		}.execute();
	}

	/**
	 * Shows the server message either way. On success the order is resubmitted with the renamed
	 * passengers and the same form fields; on failure the waiting dialog is closed.
	 */
	private void handlerResult(BaseVo result) {
		showShortToastMessage(result.getMessage());
		if (result.getStatusCode() != 0) {
			dissmissWaitingDialog();// 关闭等待框
		} else {
			// 再次执行业务逻辑方法
			submittedOrderToServer();
		}
	}

	/**
	 * 根据具体的航程出创建行程
	 */
	private void initTicketOrderInfo() {
		// Ticket type 1 (one-way) gives flightType 1, 4 (round trip) gives 2 and 5 (connecting)
		// gives 3; any other type leaves the route fields unset. flightType is the value sent to
		// the server.
		int flightTyps = ticket.getFlightType();
		switch (flightTyps) {
		case 1:// 单程
			flightType = 1;
			parseOneTicket();
			pickupLl = (LinearLayout) findViewById(R.id.land_info);// 取得接机人布局
			Button startBt = (Button) pickupLl.findViewById(R.id.btn_add_new_start);
			startBt.setOnClickListener(this);
			if (isNotVip) {
				startBt.setText(R.string.write_pickupperson);
			}
			tipTv = (TextView) pickupLl.findViewById(R.id.tvtext);
			ll = (LinearLayout) pickupLl.findViewById(R.id.include_id);
			ll.setOnLongClickListener(this);
			break;
		case 4:// 往返
			flightType = 2;
			// Round trips hide the single pickup layout and use last_four, with separate outbound
			// and return contacts.
			findViewById(R.id.land_info).setVisibility(View.GONE);// 隐藏单程接机人布局
			pickupLl = (LinearLayout) findViewById(R.id.last_four);
			pickupLl.setVisibility(View.VISIBLE);
			Button goBt = (Button) pickupLl.findViewById(R.id.btn_add_new_start);
			goBt.setOnClickListener(this);
			Button backBt = (Button) pickupLl.findViewById(R.id.btn_add_new_return);
			backBt.setOnClickListener(this);
			if (isNotVip) {
				goBt.setText(R.string.write_pickupperson);
				backBt.setText(R.string.write_pickupperson);
			}
			tipTv = (TextView) pickupLl.findViewById(R.id.tvtext);
			tipTv2 = (TextView) pickupLl.findViewById(R.id.tv10);
			ll = (LinearLayout) pickupLl.findViewById(R.id.include_start);
			ll.setOnLongClickListener(this);
			ll2 = (LinearLayout) pickupLl.findViewById(R.id.include_return);
			ll2.setOnLongClickListener(this);
			parseTwoTicket();
			break;
		case 5:// 联程
			// Connecting flights use both legs' fares but only the single outbound pickup contact.
			pickupLl = (LinearLayout) findViewById(R.id.land_info);// 取得接机人布局
			Button lianBt = (Button) pickupLl.findViewById(R.id.btn_add_new_start);
			lianBt.setOnClickListener(this);
			if (isNotVip) { // 确定接机人
				lianBt.setText(R.string.write_pickupperson);
			}
			tipTv = (TextView) pickupLl.findViewById(R.id.tvtext);
			ll = (LinearLayout) pickupLl.findViewById(R.id.include_id);
			ll.setOnLongClickListener(this);
			flightType = 3;
			parseTwoTicket();// 解析两程的票价
			break;
		default:
			break;
		}
	}

	/**
	 * 根据实际情况对飞机票数进行正名话
	 * 
	 * @param order
	 * @return
	 */
	private int handleTicketCount(TicketSubmitOrderVo order) {// 取得票数
		// ">9" maps to 100, so maxFlyNum is what limits passengers then; any other text is parsed
		// as an integer, and non-numeric text throws NumberFormatException.
		String ticketCount = order.getTicketCount();
		if (ticketCount.equals(">9")) {
			return 100;
		} else {
			return Integer.parseInt(ticketCount);
		}
	}

	@Override
	public void onBackPressed() {
		backActivity(getResources().getString(R.string.back_info));
	}

	/**
	 * 当前活动跳出
	 * 
	 * @param strInfo
	 */
	private void backActivity(String strInfo) {
		// The activity finishes only when the user confirms.
		showConfirmDialog(getString(R.string.prompt), strInfo,
				new MyCustomDialog.OnClickListener() {

					@Override
					public void onClick() {
						finish();
					}
				});
	}

	/**
	 * 显示需要的保险
	 */
	private void showInsuranceInfo() {
		showConfirmDialog(getString(R.string.insurance_name),
				getString(R.string.insurance_info),
				getString(R.string.btn_sure_text));

	}

	/**
	 * 解析双程的票价
	 */
	private void parseTwoTicket() {
		TicketSubmitOrderVo oneOrder = ticket.getOneTicketOrder();// 第一个行程
		TicketSubmitOrderVo SecondOrder = ticket.getSecondTicketOrder();// 第二个行程
		// Seats are the smaller of the two legs, so 3 and ">9" (100) give 3.
		int oneTicketCount = handleTicketCount(oneOrder);
		int secondTicketCount = handleTicketCount(SecondOrder);
		if (oneTicketCount < secondTicketCount) {
			secondTicketCount = oneTicketCount;
		}
		ticketCount = secondTicketCount;

		ItktLog.w("2票数量：" + secondTicketCount);
		// Either leg offering a lower price preselects the auto-price option.
		if (oneOrder.isLowerPrice() || SecondOrder.isLowerPrice()) {
			isLowerPrice = true;
		}
		// 航空公司二字
		airline = oneOrder.getAirlineNo() + "&" + SecondOrder.getAirlineNo();
		flightNo = oneOrder.getFlightNo() + "&" + SecondOrder.getFlightNo();
		planeType = oneOrder.getPlaneType() + "&" + SecondOrder.getPlaneType();
		cabinCode = oneOrder.getCabinCode() + "&" + SecondOrder.getCabinCode();
		source = oneOrder.getSource() + "&" + SecondOrder.getSource();
		baseCabin = oneOrder.getBaseCabin() + "&" + SecondOrder.getBaseCabin();
		departureDate = oneOrder.getDepartureDate() + "&"+ SecondOrder.getDepartureDate();
		arrivalDate = oneOrder.getArrivalDate() + "&"+ SecondOrder.getArrivalDate();
		startAirport = oneOrder.getStartAirportCode() + "&"+ SecondOrder.getStartAirportCode();
		endAirPort = oneOrder.getEndAirportCode() + "&"+ SecondOrder.getEndAirportCode();
		discount = oneOrder.getDiscount() + "&" + SecondOrder.getDiscount();
		fuelTaxForAdult = oneOrder.getFuelTaxForAdult() + "&"+ SecondOrder.getFuelTaxForAdult();
		fuelTaxForChild = oneOrder.getFuelTaxForChild() + "&"+ SecondOrder.getFuelTaxForChild();
		airportTaxForAdult = oneOrder.getAirportTaxForAdult() + "&"+ SecondOrder.getAirportTaxForAdult();
		airportTaxForChild = oneOrder.getAirportTaxForChild() + "&"+ SecondOrder.getAirportTaxForChild();
		ticketPriceForAdult = oneOrder.getTicketPriceForAdult() + "&"+ SecondOrder.getTicketPriceForAdult();
		baseCabinPrice = oneOrder.getBaseCabinPrice() + "&"+ SecondOrder.getBaseCabinPrice();

		specialFlightNum = oneOrder.getSpecialFlightNum() + "&"+ SecondOrder.getSpecialFlightNum();

		dropFee = oneOrder.getDropFee() + "&" + SecondOrder.getDropFee();
		returnLcdFeeRatio = oneOrder.getReturnLcdFeeRatio() + "&"+ SecondOrder.getReturnLcdFeeRatio();

		// The joined fields above already hold the original adult prices; each leg's own price is
		// then reduced by its dropFee, so "800" with dropFee 50 becomes "750". The price must be
		// integer text or parseInt throws.
		int ticketPrice = Integer.parseInt(oneOrder.getTicketPriceForAdult());
		oneOrder.setTicketPriceForAdult(String.valueOf(ticketPrice
				- oneOrder.getDropFee()));// 票价
		ticketPrice = Integer.parseInt(SecondOrder.getTicketPriceForAdult());
		SecondOrder.setTicketPriceForAdult(String.valueOf(ticketPrice
				- SecondOrder.getDropFee()));
	}

	/**
	 * Set when the itinerary box is unchecked with mail selected; while set, rechecking does not
	 * default an unset mode to print.
	 */
	private boolean lastIsItineraryTypeFree;

	/**
	 * 解析飞机票
	 */
	private void parseOneTicket() {
		TicketSubmitOrderVo oneOrder = ticket.getOneTicketOrder();// 单程行程
		// One leg is copied directly, with no "&" joining.
		ticketCount = handleTicketCount(oneOrder);// 存储票数
		ItktLog.w("1票数量：" + ticketCount);

		isLowerPrice = oneOrder.isLowerPrice();

		airline = oneOrder.getAirlineNo();
		flightNo = oneOrder.getFlightNo();
		planeType = oneOrder.getPlaneType();
		cabinCode = oneOrder.getCabinCode();
		source = oneOrder.getSource();
		baseCabin = oneOrder.getBaseCabin();
		departureDate = oneOrder.getDepartureDate();
		arrivalDate = oneOrder.getArrivalDate();
		startAirport = oneOrder.getStartAirportCode();
		endAirPort = oneOrder.getEndAirportCode();
		discount = oneOrder.getDiscount();
		fuelTaxForAdult = oneOrder.getFuelTaxForAdult();
		fuelTaxForChild = oneOrder.getFuelTaxForChild();
		airportTaxForAdult = oneOrder.getAirportTaxForAdult();
		airportTaxForChild = oneOrder.getAirportTaxForChild();
		ticketPriceForAdult = oneOrder.getTicketPriceForAdult();
		baseCabinPrice = oneOrder.getBaseCabinPrice();

		specialFlightNum = oneOrder.getSpecialFlightNum();
		// The numeric drop fee is stored as text for the order map.
		dropFee = oneOrder.getDropFee() + "";// 降舱费
		returnLcdFeeRatio = oneOrder.getReturnLcdFeeRatio();
		// An empty or null ratio is sent as "".
		if (TextUtil.stringIsNull(returnLcdFeeRatio)) {
			returnLcdFeeRatio = "";
		}
		// Same price reduction as in parseTwoTicket, applied to the single leg.
		int ticketPrice = Integer.parseInt(oneOrder.getTicketPriceForAdult());
		oneOrder.setTicketPriceForAdult(String.valueOf(ticketPrice
				- oneOrder.getDropFee()));// 票价
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the list, adapter and views, and unregisters the receiver only if it exists,
		// since unregistering an unregistered receiver throws IllegalArgumentException.
		ItktUtil.clearList(postData);
		ItktUtil.clearListView(listView);
		ItktUtil.clearAdapter(postDataDdapter);
		ItktUtil.clearViewGroup(itineraryTypeLinearLayout);
		ItktUtil.clearViewGroup(postLayout);
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		// include_id is the single-leg pickup row, include_start and include_return are the
		// round-trip rows. Each asks before clearing its contact; returning false reports the long
		// click as unconsumed.
		switch (v.getId()) {
		case R.id.include_id:
			showConfirmDialog(getString(R.string.prompt),
					getString(R.string.delete_pick_info),
					new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							goPickVo = null;
							tipTv.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
							
						}
					});
			break;
		case R.id.include_start:
			showConfirmDialog(getString(R.string.prompt),
					getString(R.string.delete_pick_info),
					new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							goPickVo = null;
							tipTv.setVisibility(View.VISIBLE);
							ll.setVisibility(View.GONE);
						}
					});
			break;
		case R.id.include_return:
			showConfirmDialog(getString(R.string.prompt),
					getString(R.string.delete_pick_info),
					new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							backPickVo = null;
							tipTv2.setVisibility(View.VISIBLE);
							ll2.setVisibility(View.GONE);
						}
					});
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 乘机人删除后更新默认提示文字
	 */
	protected Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 501) {
				if (ItktUtil.listIsNull(postData)) {// 为空的情况下
					tvText.setVisibility(View.VISIBLE);
				} else {
					tvText.setVisibility(View.GONE);
				}
			}
		};
	};

	/**
	 * The background step returns at once; the task only serves to run onPostExecute later on the
	 * main thread.
	 */
	private class MyAsyncTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			return 1;
		}

		public void start() {
			execute(0);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// With more than 3 lines a toggle appears, and each tap switches between the full line
			// count and 3 lines, updating flag and the icon. With 3 or fewer lines no toggle is
			// shown.
			if (tipContent.getLineCount() > 3) {
				tipControl.setVisibility(View.VISIBLE);
				tipControl.setOnClickListener(new View.OnClickListener() {
					// 展开或收起提示内容
					@Override
					public void onClick(View v) {
						if (flag) {
							tipControl.setImageResource(R.drawable.putaway);
							tipContent.setLines(tipContent.getLineCount());
							flag = false;
						} else {
							tipControl.setImageResource(R.drawable.showall);
							tipContent.setLines(3);
							flag = true;
						}
					}
				});
			} else {
				tipControl.setVisibility(View.GONE);
			}
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// handleType selects "passenger" or "address", and handle_passenger_flag selects
			// "delete" or "edite". This local flag hides the activity's tip flag field.
			String type = intent.getStringExtra("handleType");
			String flag = intent.getStringExtra("handle_passenger_flag");
			PassengerModel passergerTemp;
			if ("passenger".equals(type)) {
				PassengerModel p = (PassengerModel) intent.getSerializableExtra("passenger");
				if (p != null) {
					if (flag.equals("delete")) {// 删除的
						if (ItktUtil.listIsNotNull(postData)) {
							passergerTemp = null;
							// Passengers are matched by id; if several match, the last one wins.
							for (PassengerModel passenger : postData) {
								if (passenger.getId().equals(p.getId())) {
									passergerTemp = passenger;
								}
							}
							if (passergerTemp != null) {
								postData.remove(passergerTemp);
							}
							postDataDdapter.notifyDataSetChanged();// 重新加载层
							if (postData.size() == 0) {
								tvText.setVisibility(View.VISIBLE);
							} else {
								tvText.setVisibility(View.GONE);
							}
						}

					}
					if (flag.equals("edite")) {// 修改的
						if (ItktUtil.listIsNotNull(postData)) {
							passergerTemp = null;
							for (PassengerModel passenger : postData) {
								if (passenger.getId().equals(p.getId())) {
									passergerTemp = passenger;
								}
							}
							// An edit removes the old entry and appends p, so the edited passenger
							// moves to the end of the list.
							if (passergerTemp != null) {
								postData.remove(passergerTemp);
								postData.add(p);
							}
							postDataDdapter.notifyDataSetChanged();// 重新加载层
						}
					}
				}
			} else if ("address".equals(type)) {
				PostAddressVo postAddressVo = (PostAddressVo) intent.getSerializableExtra("postAddress");
				if (postAddressVo != null) {
					if (flag.equals("delete")) {// 删除的
						// Deleting the address clears it and postInfo, keeps mail selected and
						// hides the panel, so mail needs a new address before submitting.
						address = null;
						addressTv.setText(null);
						postBut.setChecked(true);
						printBut.setChecked(false);
						postLayout.setVisibility(View.GONE);
						postInfo = 0;
					} else if (flag.equals("edite")) {// 修改的
						// 本行程单地址
						postLayout.setVisibility(View.VISIBLE);
						// An edit shows only the street part, not province, city and area as
						// showPostAddress does; postInfo keeps its value.
						address = postAddressVo.getPostalAddress();
						addressTv.setText(address);
						
					}
				}
			}
		}
	}

}
