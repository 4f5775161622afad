/*
 * Shows a booked ticket order's prices, passengers, contact phone, itinerary delivery and pickup
 * persons, and lets the user edit the phone, the itinerary delivery method, the mailing address
 * and the service option. The order arrives as a serialized TicketPriceInfoVo in the starting
 * intent. initTicketOrder renders a read-only summary into includeLayout, and the edit button
 * swaps it for a lazily inflated edit view. A second press validates the input, sends the changes
 * through RemoteImpl.updateOrder, writes them back into the same VO and rebuilds the summary.
 * Address choices come back through onActivityResult and, once registered, through a broadcast
 * receiver; after a successful update, leaving the screen returns the edited values with result
 * code 200.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.adapter.TicketInfoAdapter;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.MyListView;

import java.util.List;

public class TicketOrderPayInfoActivity extends AbstractActivity implements View.OnClickListener {
	private EditText phoneEditText;
	private TicketPriceInfoVo ticketPriceInfoVo;
	/**
	 * True while the edit view is showing; the edit button's next press submits only when this is
	 * set, and a successful update clears it.
	 */
	private boolean editFlag;
	/**
	 * Set only after the server accepts an update; from then on back navigation goes through
	 * back() so the caller receives the changed values.
	 */
	private boolean isEidt;
	private Button editBut;
	private RadioButton printBut;
	private RadioButton postBut;
	private MyListView listView;
	/**
	 * Mirrors the itinerary check box; when false, updateTicketOrder sends type 0 whatever
	 * getItineraryType holds, so the last chosen method is remembered for when the box is checked
	 * again.
	 */
	private boolean isGetItineraryType;
	private LinearLayout postTypeLayout;
	/**
	 * Itinerary delivery as the switch labels below mark it: 0 none, 1 mail, 2 self-service print;
	 * starts at print.
	 */
	private int getItineraryType = 2;
	private boolean isAcceptService;
	private TextView postAddressTv;
	/**
	 * Pickup persons for the outbound and return legs, filled by pickLayout from the VO's pick
	 * list; they are only ever assigned, never cleared, so a value found once stays for later
	 * calls.
	 */
	private PickVo goPickVo;
	private PickVo backPickVo;
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Id of the chosen mailing address, taken from the VO or from a returned PostAddressVo; 0
	 * means no address is chosen and blocks submitting a mailed itinerary.
	 */
	private int postInfo;
	/**
	 * Text of the chosen mailing address; null or empty tells the check box listener and the
	 * result handler that no address has been picked.
	 */
	private String address;
	private LinearLayout ticketLayout;// 显示票价信息
	private TextView ticketPricceTotalTv;
	private LinearLayout postLayout;// 显示邮寄地址信息
	private TextView adultTicketOneInfoTv;
	private TextView adultTicketTwoInfoTv;
	private TextView childTicketOneInfoTv;
	private TextView childTicketTwoInfoTv;
	private LinearLayout editLayout;
	/**
	 * Inflated on the first entry to edit mode and reused afterwards, so its widgets and listeners
	 * keep their state across edit sessions.
	 */
	private View editView;
	private LinearLayout includeLayout;
	private CheckBox postCheckBox;
	private boolean isNotVip;
	private boolean isTicketStatePay;// 是否是已经支付了机票
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_order_pay_info);
		titleView.setText("机票详细信息");
		Intent intent = getIntent();
		// The starting intent must carry this extra; every later method reads or updates this one
		// object.
		ticketPriceInfoVo = (TicketPriceInfoVo) intent.getSerializableExtra("ticketPriceInfoVo");
		isTicketStatePay = intent.getBooleanExtra("ticketStatePay", false);
		isNotVip = intent.getBooleanExtra("isNotVip",false);
		ticketPricceTotalTv = (TextView) findViewById(R.id.ticket_price);
		adultTicketOneInfoTv = (TextView) findViewById(R.id.ticket_id);
		childTicketOneInfoTv = (TextView) findViewById(R.id.ticket_reservation_listview);
		adultTicketTwoInfoTv = (TextView) findViewById(R.id.time);
		childTicketTwoInfoTv = (TextView) findViewById(R.id.temperature);
		ticketLayout = (LinearLayout) findViewById(R.id.lcd_id);
		listView = (MyListView) findViewById(R.id.lv_id);
		includeLayout = (LinearLayout) findViewById(R.id.include_id);
		editLayout = (LinearLayout) findViewById(R.id.land_info);
		editBut = (Button) findViewById(R.id.book_ticket);
		// The title-bar button reports edits the same way as the hardware back key; back() already
		// finishes, so the finish() after it only matters when nothing was saved.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEidt) {
					back();
				}
				finish();
			}
		});
		editBut.setOnClickListener(this);
		// Builds the read-only summary before the price rows are filled, so includeLayout holds it
		// from the start.
		initTicketOrder();
		List<PassengerModel> postData = ticketPriceInfoVo.getPostData();
		TicketInfoAdapter adapter = new TicketInfoAdapter(this, postData);
		listView.setAdapter(adapter);
		ticketPricceTotalTv.setText(String.valueOf(ticketPriceInfoVo.getPriceTotal()));
		// 机票显示不同情况的票价
		int buyInsurancePrice = 0;
		// Insurance is shown per line as the application's fixed INSURANCE amount, or 0 when none
		// was bought.
		if (ticketPriceInfoVo.isBuyInsurance()) {
			buyInsurancePrice = ItktApplication.INSURANCE;
		}
		// Flight type picks the price rows: 1 fills only the first adult and child rows, while 4
		// and 5 fill both legs from the ...One and ...Two prices; any other type leaves the rows
		// as the layout defines them.
		switch (ticketPriceInfoVo.getFlightType()) {
		case 1:
			// 8 is the value of View.GONE, so the ticketLayout block is hidden for one-way orders.
			ticketLayout.setVisibility(8);
			String strInfo = getString(R.string.adult_one_way);
			//只有一种票价方式，直接格式化字符串和票价信息，来显示在界面上 
			strInfo = String.format(strInfo,
									ticketPriceInfoVo.getAdultPriceOne(),
									ticketPriceInfoVo.getAirportTaxForAdultOne(),
									buyInsurancePrice, 
									ticketPriceInfoVo.getAdultNumber());
			adultTicketOneInfoTv.setText(strInfo);
			// 设置儿童票信息
			if (ticketPriceInfoVo.getChildNumber() > 0) {
				strInfo = getString(R.string.child_one_way);
				strInfo = String.format(strInfo, ticketPriceInfoVo.getChildPriceOne(),
						ticketPriceInfoVo.getAirportTaxForChildOne(), buyInsurancePrice,
						ticketPriceInfoVo.getChildNumber());
				childTicketOneInfoTv.setText(strInfo);
			} else {
				// With no child passengers the child row is hidden instead of showing a line with
				// a zero count.
				childTicketOneInfoTv.setVisibility(View.GONE);
			}
			break;
		case 4:
			// 1.add adult start info
			String strInfo2 = getString(R.string.adult_start);
			strInfo2 = String.format(strInfo2,
									ticketPriceInfoVo.getAdultPriceOne(),
									ticketPriceInfoVo.getAirportTaxForAdultOne(),
									buyInsurancePrice,
									ticketPriceInfoVo.getAdultNumber());
			adultTicketOneInfoTv.setText(strInfo2);
			// 2. add child start info
			if (ticketPriceInfoVo.getChildNumber() > 0) {
				strInfo2 = getString(R.string.child_start);
				strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getChildPriceOne(),
						ticketPriceInfoVo.getAirportTaxForChildOne(), buyInsurancePrice,
						ticketPriceInfoVo.getChildNumber());
				childTicketOneInfoTv.setText(strInfo2);

				// 3. add child return info
				strInfo2 = getString(R.string.child_return);
				strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getChildPriceTwo(),
						ticketPriceInfoVo.getAirportTaxForChildTwo(), buyInsurancePrice,
						ticketPriceInfoVo.getChildNumber());
				childTicketTwoInfoTv.setText(strInfo2);
			} else {
				// Both child rows are hidden together when there are no children; the adult return
				// row below is still filled.
				childTicketOneInfoTv.setVisibility(View.GONE);
				childTicketTwoInfoTv.setVisibility(View.GONE);

			}
			// 4. add adult return info
			strInfo2 = getString(R.string.adult_return);
			strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getAdultPriceTwo(),
					ticketPriceInfoVo.getAirportTaxForAdultTwo(), buyInsurancePrice, ticketPriceInfoVo.getAdultNumber());
			adultTicketTwoInfoTv.setText(strInfo2);
			break;
		// Type 5 uses the same two-leg layout as type 4, but with the adult_one/child_one and
		// adult_two/child_two strings.
		case 5:
			strInfo2 = getString(R.string.adult_one);
			strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getAdultPriceOne(),
					ticketPriceInfoVo.getAirportTaxForAdultOne(), buyInsurancePrice, ticketPriceInfoVo.getAdultNumber());
			adultTicketOneInfoTv.setText(strInfo2);

			// 2. add child one info
			if (ticketPriceInfoVo.getChildNumber() > 0) {
				strInfo2 = getString(R.string.child_one);
				strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getChildPriceOne(),
						ticketPriceInfoVo.getAirportTaxForChildOne(), buyInsurancePrice,
						ticketPriceInfoVo.getChildNumber());
				childTicketOneInfoTv.setText(strInfo2);

				// 3. add child two info
				strInfo2 = getString(R.string.child_two);
				strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getChildPriceTwo(),
						ticketPriceInfoVo.getAirportTaxForChildTwo(), buyInsurancePrice,
						ticketPriceInfoVo.getChildNumber());
				childTicketTwoInfoTv.setText(strInfo2);
			} else {
				childTicketOneInfoTv.setVisibility(View.GONE);
				childTicketTwoInfoTv.setVisibility(View.GONE);

			}
			// 4. add adult two info
			strInfo2 = getString(R.string.adult_two);
			strInfo2 = String.format(strInfo2, ticketPriceInfoVo.getAdultPriceTwo(),
					ticketPriceInfoVo.getAirportTaxForAdultTwo(), buyInsurancePrice, ticketPriceInfoVo.getAdultNumber());
			adultTicketTwoInfoTv.setText(strInfo2);
			break;
		}

	}

	/**
	 * 编辑后改变了联系人电话，行程单寄送方式，寄送地址
	 */
	private void back() {
		// Reuses the starting intent as the result, so it also carries any extras put into it
		// earlier, such as those added by intentForardPostAddress.
		Intent newDate = getIntent();
		newDate.putExtra("contactorPhone", ticketPriceInfoVo.getPhone());
		newDate.putExtra("getItineraryTypeTemp", ticketPriceInfoVo.getGetItineraryType());
		newDate.putExtra("address", ticketPriceInfoVo.getAddress());
		// postInfo is read from the field, not the VO, so it reflects the latest address choice
		// even when that choice was not submitted.
		newDate.putExtra("postInfo", postInfo);
		newDate.putExtra("isAcceptService", ticketPriceInfoVo.isAcceptService());
		newDate.putExtra("isEidt", isEidt);
		// The caller receives result code 200 with these extras; this is the only place the screen
		// sets a result.
		setResult(200, newDate);
		finish();
	}

	// 重写后退按钮
	@Override
	public void onBackPressed() {
		if (isEidt) {
			back();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The edit button toggles: the first press opens the edit view, and the next press
		// (editFlag set) validates and submits; any validation failure leaves the screen in edit
		// mode.
		case R.id.book_ticket:
			if (editFlag) {
				Animation shakeAnimation = ItktUtil.getShakeAnimation(this);
				String contactorPhone = phoneEditText.getText().toString();
				// A non-empty tip from validPhone is treated as an error; it blocks the submit and
				// is shown on the field with a shake.
				String phoneTip = ValidUtil.validPhone(contactorPhone);
				if (TextUtil.stringIsNotNull(phoneTip)) {
					phoneEditText.startAnimation(shakeAnimation);
					phoneEditText.setError(phoneTip);
					return;
				}
				// Mailing the itinerary needs an address id, and both checks block the same case,
				// mail chosen with postInfo 0; they differ only in the message, since non-VIP
				// users must add an address and VIP users must select one.
				if (isNotVip && isGetItineraryType && getItineraryType == 1 && postInfo == 0) {
					showShortToastMessage("请添加行程单邮寄地址！");
					return;
				}
				if (isGetItineraryType && getItineraryType == 1 && !isNotVip && postInfo == 0) {
					showShortToastMessage("请选择行程单邮寄地址！");
					return;
				} else {
					ItktLog.w("contactorPhone"+contactorPhone);
					ItktLog.w("getItineraryType "+getItineraryType);
					ItktLog.w("postInfo"+postInfo);
					ItktLog.w("isAcceptService"+isAcceptService);
					
					// The edit view stays open until the server's answer reaches after() in
					// updateTicketOrder.
					updateTicketOrder(contactorPhone);
					return;
				}

			}
			// Entering edit mode removes the summary views, so that after a successful update
			// initTicketOrder adds a fresh summary without duplicates.
			editFlag = true;
			editLayout.setVisibility(View.VISIBLE);
			includeLayout.removeAllViews();
			includeLayout.setVisibility(View.GONE);
			if (editView == null) {
				initEditTicketOrderLayout();
				editLayout.addView(editView);
			}
			// The saved address is the starting point for the check box and radio logic in the
			// edit view.
			address = ticketPriceInfoVo.getAddress();
			editBut.setText("编辑完成");

			break;
		case R.id.btn_submit:
			ItktUtil.intentForward(this, ItktMapActivity.class);
			break;
		// Opens the add or select address page, chosen by VIP status.
		case R.id.btn_delete:
			intentForardPostAddress();
			break;
		case R.id.user_name:
			ItktUtil.intentForward(this, ItktMapActivity.class);
			break;
		case R.id.money_sign:
			showConfirmDialog(getString(R.string.no_auto_price_title),getString(R.string.no_auto_price_des),getString(R.string.btn_sure_text));
			break;
		}
	}

	/**
	 * @see 初始化编辑界面
	 */
	private void initEditTicketOrderLayout() {
		// Inflated without a parent; the edit branch of onClick adds it to editLayout.
		editView = getLayoutInflater().inflate(R.layout.ticket_order_pay_info_edit, null);
		pickLayout(editView);// 设置接机人
		phoneEditText = (EditText) editView.findViewById(R.id.user_phone);
		postCheckBox = (CheckBox) editView.findViewById(R.id.auto_price_save_textview);
		postLayout = (LinearLayout) editView.findViewById(R.id.lcd_id);
		postAddressTv = (TextView) editView.findViewById(R.id.air_quality);
		postTypeLayout = (LinearLayout) editView.findViewById(R.id.ll);
		CheckBox autoPriceCheckBox = (CheckBox) editView.findViewById(R.id.auto_price_has);
		editView.findViewById(R.id.btn_submit).setOnClickListener(this);
		editView.findViewById(R.id.btn_delete).setOnClickListener(this);// 机票邮寄地址管理
		editView.findViewById(R.id.money_sign).setOnClickListener(this);
		printBut = (RadioButton) editView.findViewById(R.id.rb_id0);
		postBut = (RadioButton) editView.findViewById(R.id.rb_id1);
		phoneEditText.setText(ticketPriceInfoVo.getPhone());
		// The VO's service flag seeds both the check box and isAcceptService.
		isAcceptService = ticketPriceInfoVo.isAcceptService();
		autoPriceCheckBox.setChecked(isAcceptService);
		ItktLog.w("22222222222行程单："+ticketPriceInfoVo.getGetItineraryType());
		// The initial radio and check states are set before any listener below is attached, so
		// restoring them opens no address page and shows no toast.
		switch (ticketPriceInfoVo.getGetItineraryType()) {
		case 0:// 不需要行程单
			isGetItineraryType = false;
			postTypeLayout.setVisibility(View.GONE);
			break;
		case 1:// 邮寄行程单
			isGetItineraryType = true;
			getItineraryType = 1;
			postBut.setChecked(true);

			String add = ticketPriceInfoVo.getAddress();
			if (TextUtil.stringIsNotNull(add)) {
				postLayout.setVisibility(View.VISIBLE);
				postAddressTv.setText(add);
			}
			// 设置 乘机人邮寄标示
			postInfo = ticketPriceInfoVo.getPostInfo();
			break;
		case 2:// 自助打印行程单
			isGetItineraryType = true;
			getItineraryType = 2;
			printBut.setChecked(true);
			postLayout.setVisibility(View.GONE);
			findViewById(R.id.user_name).setOnClickListener(this);
			break;
		}
		// The check box starts checked for mail or print and unchecked for no itinerary.
		postCheckBox.setChecked(isGetItineraryType);
		postCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isGetItineraryType = isChecked;
				// Checking the box again restores the remembered method, except that a paid ticket
				// or a previous 0 forces self-service print; the method radios are shown in every
				// checked case.
				if (isChecked) {
					if(isTicketStatePay){//出票成功时，只能选择自助打印
						getItineraryType = 2;
						showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
					}else if(getItineraryType==0){//如果上次选择的是没有行程单，再次选择时，将默认自行打印
						getItineraryType = 2;
						showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
					}
					postTypeLayout.setVisibility(View.VISIBLE);
				} else {
					// Unchecking still remembers a method for a later re-check: with mail selected
					// and an address known the type stays 1, and with mail but no address the
					// print radio is selected and the type becomes 2.
					getItineraryType = 0;
					postTypeLayout.setVisibility(View.GONE);
					if (printBut != null) {
						if (postBut.isChecked()) {
							if (TextUtil.stringIsNotNull(address)) {
								getItineraryType = 1;
							} else {
								// Selecting print here also fires printBut's listener, but that
								// listener does nothing because the check box is already
								// unchecked.
								printBut.setChecked(true);
								getItineraryType = 2;
							}
						}

					}
				}
			}
		});
		printBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ignored while the check box is off, so selections made while unchecking stay
				// silent.
				if (isChecked && postCheckBox.isChecked()) {
					getItineraryType = 2;// 2打印单子
					postLayout.setVisibility(View.GONE);
					showShortToastMessage(getString(R.string.self_service_terminal_print_tip));
				}
			}
		});
		postBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getItineraryType = 1;// 1邮寄单子
					// Without an address id, choosing mail goes straight to the address page,
					// whose answer arrives in onActivityResult; otherwise the known address is
					// shown.
					if (postInfo == 0) {
						intentForardPostAddress();
					} else {
						if (TextUtil.stringIsNotNull(address)) {
							postLayout.setVisibility(View.VISIBLE);
							postAddressTv.setText(address);
						}
					}
				}
			}
		});
		autoPriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the field changes here; the choice reaches the server and the VO on the
				// next submit.
				isAcceptService = isChecked;

			}
		});

	}

	/**
	 * @see 出发和返程接机人
	 * @param view
	 */
	private void pickLayout(View view) {
		// 显示出发接机人
		LinearLayout goPickInforLl = (LinearLayout) view.findViewById(R.id.include_start);
		// The outbound and return blocks reuse the same three ids: tv is the heading or
		// placeholder, tv1 the name and tv2 the phone.
		TextView gtv1 = (TextView) goPickInforLl.findViewById(R.id.tv);
		TextView gtv2 = (TextView) goPickInforLl.findViewById(R.id.tv1);
		TextView gtv3 = (TextView) goPickInforLl.findViewById(R.id.tv2);
		// 获得出发接机人
		if (ItktUtil.listIsNotNull(ticketPriceInfoVo.getPickList())) {
			goPickVo = (PickVo) ticketPriceInfoVo.getPickList().get(0);
		}
		int flightType = ticketPriceInfoVo.getFlightType();
		if (goPickVo == null) {
			// Types 2 and 4 are handled as round trips: the placeholder goes into the name field
			// and tv keeps its layout text, while for other types the placeholder replaces tv and
			// the name field is hidden.
			if (flightType == 2 || flightType == 4) {
				gtv2.setText("无");
			} else {
				gtv1.setText("无");
				gtv2.setVisibility(View.INVISIBLE);
			}
			// With no pickup person the phone field is hidden.
			gtv3.setVisibility(View.INVISIBLE);
		} else {
			if (flightType == 2 || flightType == 4) {
			} else {
				gtv1.setVisibility(View.GONE);
			}
			gtv2.setText(goPickVo.getName());
			gtv3.setText(goPickVo.getPhone());
		}
		// 显示返程接机人 只有往返程才初始化
		if (flightType == 2 || flightType == 4) {
			LinearLayout backPickInforLl = (LinearLayout) view.findViewById(R.id.include_return);
			TextView btv1 = (TextView) backPickInforLl.findViewById(R.id.tv);
			TextView btv2 = (TextView) backPickInforLl.findViewById(R.id.tv1);
			TextView btv3 = (TextView) backPickInforLl.findViewById(R.id.tv2);
			if (ItktUtil.listIsNotNull(ticketPriceInfoVo.getPickList())) {
				if (ticketPriceInfoVo.getPickList().size() > 1) {
					backPickVo = (PickVo) ticketPriceInfoVo.getPickList().get(1);
				}
			}
			// The return block is made visible only for round trips; for other types it keeps the
			// visibility set in the layout.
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
	}
	/**
	 * @see 修改订单
	 * @param contactorPhone
	 */
	private void updateTicketOrder(final String contactorPhone) {
		// The string is the progress message that ItktOtherAsyncTask shows while the request runs.
		new ItktOtherAsyncTask<Void, Void, BaseVo>("正在修改订单，请稍候...") {
			// Holds the type actually sent, so that after() stores in the VO the same value the
			// server received.
			private int getItineraryTypeTemp;
			@Override
			public BaseVo before(Void... params) throws Exception {
				getItineraryTypeTemp = getItineraryType;
				if (!isGetItineraryType) {
					getItineraryTypeTemp = 0;
				}
				return RemoteImpl.getInstance().updateOrder(ticketPriceInfoVo.getOrderId(),
						contactorPhone, getItineraryTypeTemp, postInfo,isAcceptService);
			}

			@Override
			public void after(BaseVo result) {
				// Status code 0 means success; any other code shows the server's message and
				// leaves the edit view open for another try.
				if(result.getStatusCode()!=0){
					showShortToastMessage(result.getMessage());
				}else{
					showShortToastMessage(getString(R.string.ticket_update_order_success));
					isEidt = true;
					ticketPriceInfoVo.setPhone(contactorPhone);
					ticketPriceInfoVo.setGetItineraryType(getItineraryTypeTemp);
					// 如果选择自动添加最新的地址，则不改变地址
					if (postInfo == 0 && getItineraryTypeTemp == 1) {
						address = ticketPriceInfoVo.getAddress();
					}
					ticketPriceInfoVo.setAddress(address);
					ticketPriceInfoVo.setPostInfo(postInfo);
					ticketPriceInfoVo.setAcceptService(isAcceptService);

					// includeLayout was emptied when edit mode began, so this adds the only
					// summary view.
					initTicketOrder();// 显示更改后的结果
					editFlag = false;
					includeLayout.setVisibility(View.VISIBLE);
					editLayout.setVisibility(View.GONE);
					editBut.setText(getString(R.string.ticket_edit_but));
				}
			}

			@Override
			public void exception() {
				
			}
			
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data means the address page returned nothing; if no address is known, mail stays
		// selected with its address row hidden.
		if (data == null) {// 地址页面未返回数据且没有地址时
			if (TextUtil.stringIsNull(address)) {
				postBut.setChecked(true);
				getItineraryType = 1;
				postLayout.setVisibility(View.GONE);
			}
		} else {
			// Branches on the result code, not on the request codes 3 and 8 used to open the
			// pages; both 3 and 9 carry a PostAddressVo, and 9 also starts listening for address
			// broadcasts.
			switch (resultCode) {
			case 3:
				showPostAddress(data);
				break;
			case 9:
				showPostAddress(data);
				registerBroadCastReceiver();// 注册启动广播
				break;
			}
		}

	}

	private void showPostAddress(Intent data) {
		PostAddressVo postAddress = (PostAddressVo) data.getSerializableExtra("postAddress");
		// Mail is selected even when no address comes back; postInfo and the address row then keep
		// their previous values.
		getItineraryType = 1;
		postBut.setChecked(true);
		if (postAddress != null) {
			postLayout.setVisibility(View.VISIBLE);
			postInfo = postAddress.getId();
			// The parts are joined with no separator, for example "P", "C", "A" and "12 X Road"
			// give "PCA12 X Road".
			address = postAddress.getProvinceName()+postAddress.getCityName()+postAddress.getAreaName()+postAddress.getPostalAddress();
			postAddressTv.setText(address);
		}
	}

	private void registerBroadCastReceiver() {
		// The null check keeps repeated results with code 9 from registering a second receiver.
		if (myBroadcastReceiver == null) {
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter("passenger_action");
			registerReceiver(myBroadcastReceiver, filter);
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 处理接收的广播操作
			String type = intent.getStringExtra("handleType");
			String flag = intent.getStringExtra("handle_passenger_flag");
			// Only address broadcasts that carry a PostAddressVo are handled, and those must also
			// carry the flag extra, which is compared directly.
			if ("address".equals(type)) {
				PostAddressVo postAddressVo = (PostAddressVo) intent.getSerializableExtra("postAddress");
				if (postAddressVo != null) {
					// A delete clears the address and its id, keeps mail selected and hides the
					// row, so a mailed submit is blocked until a new address is chosen.
					if (flag.equals("delete")) {
						address = null;
						postAddressTv.setText(address);
						postBut.setChecked(true);
						printBut.setChecked(false);
						postLayout.setVisibility(View.GONE);
						postInfo = 0;
					} else if (flag.equals("edite")) {
						postLayout.setVisibility(View.VISIBLE);
						// An edit shows only the street part, not the province, city and area
						// joined by showPostAddress, and leaves postInfo unchanged.
						address = postAddressVo.getPostalAddress();
						postAddressTv.setText(address);
					}
				}
			}

		}
	}

	/**
	 * @see 跳转到地址页面
	 */
	private void intentForardPostAddress() {
		if (isNotVip) {
			// The activity's own starting intent is retargeted and reused, so its extras,
			// including the order VO, go to the address page, and the change stays on the intent
			// that back() later returns.
			Intent intent = getIntent();
			intent.setClass(this, TicketAddPostAddressActivity.class);
			intent.putExtra("postInfo", postInfo);
			// Non-VIP users get the add-address page with request code 3; VIP users get the
			// address list page through intentFowardResultNetWork with request code 8.
			ItktUtil.intentFowardResult(this, intent, 3);
		} else {
			Intent intent = getIntent();
			intent.setClass(this, TicketShowPostAddressActivity.class);
			intent.putExtra("postInfo", postInfo);
			ItktUtil.intentFowardResultNetWork(this, intent, 8);
		}

	}

	/**
	 * @see 显示修改后的结果
	 */
	private void initTicketOrder() {
		// Each call inflates a new summary view and appends it to includeLayout, so that layout
		// must be empty first, as it is on the first call in onCreate and after entering edit
		// mode.
		View view = getLayoutInflater().inflate(R.layout.ticket_order_pay_info_ok, null);
		pickLayout(view);
		TextView phoneTv = (TextView) view.findViewById(R.id.tel_id);
		LinearLayout itineraryTypeLayout = (LinearLayout) view.findViewById(R.id.ll_id);
		LinearLayout itineraryTypeForPostLayout = (LinearLayout) view.findViewById(R.id.ll);
		RelativeLayout itineraryTypeForPrintLayout = (RelativeLayout) view.findViewById(R.id.activity_id);

		TextView addressTv = (TextView) view.findViewById(R.id.user_address);
		view.findViewById(R.id.money_sign).setOnClickListener(this);
		phoneTv.setText(ticketPriceInfoVo.getPhone());
		ItktLog.w("111111111行程单："+ticketPriceInfoVo.getGetItineraryType());
		// Type 0 hides the whole itinerary row and shows the air_quality view instead; 1 hides the
		// print part and shows the saved address; 2 hides the mail part.
		switch (ticketPriceInfoVo.getGetItineraryType()) {
		case 0:// 不需要行程单
			itineraryTypeLayout.setVisibility(View.GONE);
			view.findViewById(R.id.air_quality).setVisibility(View.VISIBLE);
			break;
		case 1:// 邮寄行程单
			itineraryTypeForPrintLayout.setVisibility(View.GONE);
			addressTv.setText(ticketPriceInfoVo.getAddress());
			// Re-syncs postInfo from the VO, so a later edit starts from the saved address id.
			postInfo = ticketPriceInfoVo.getPostInfo();
			break;

		case 2:// 自助打印行程单
			itineraryTypeForPostLayout.setVisibility(View.GONE);
			view.findViewById(R.id.user_name).setOnClickListener(this);
			break;
		}
		// 设置服务费
		view.findViewById(R.id.money_sign).setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.tag_check);
		// The label reflects the saved VO flag, not the unsaved state of the edit check box.
		if(ticketPriceInfoVo.isAcceptService()){
			tv.setText("已选取服务");
		}else{
			tv.setText("未选取服务");
		}
		includeLayout.addView(view);
	}
}
