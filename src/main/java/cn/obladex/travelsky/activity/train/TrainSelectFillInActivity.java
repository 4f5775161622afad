/*
 * Collects the passengers, seat choices, contact, insurance option and optional invoice mailing
 * details for one train, then books it in two background steps. Passenger and seat lists are kept
 * parallel by index: the adapter, the seat wheel dialog, the delete handlers and the order builder
 * all rely on seats.get(i) belonging to passengerList.get(i). Other screens feed data back through
 * onActivityResult, keyed on the result code rather than the request code. Booking first calls
 * applyForSeat; only when that returns an order id does submitOrder(String) poll the order status
 * on a fixed sleep schedule and open the confirmation screen.
 */
package cn.obladex.travelsky.activity.train;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.TrainContactAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.beans.train.OrderPassengerInfoRequest;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainApplySeatVo;
import cn.obladex.travelsky.beans.train.TrainLinkManInfoVo;
import cn.obladex.travelsky.beans.train.TrainMallingInfoRequest;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.constants.IntentConstants;
import cn.obladex.travelsky.widget.MyListView;
import cn.obladex.travelsky.widget.wheeldate.WheelView;
import cn.obladex.travelsky.widget.wheeldate.adapters.ArrayWheelAdapter;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 火车票 订单填写
 */
public class TrainSelectFillInActivity extends AbstractActivity implements
		View.OnClickListener {
	private TextView startStation;// 起始站
	private TextView startTime;// 出发时间
	private TextView arriveStation;// 终点站
	private TextView arriveTime;// 到达时间
	private TextView startDate;// 出发日期
	private TextView trainType;// 车次
	private Button book;// 预定
	/**
	 * Holds the passengers returned by the selection or add screens; it is null until one of those
	 * screens returns.
	 */
	private List<TrainOrderPassengerInfoVo> passengerList;
	// 乘车人提示信息
	private TextView tvPassenger;
	private MyListView mListView;
	private TrainContactAdapter contactAdapter;
	// 保险说明
	private Button insuranceId;
	// 联系人
	private Button addContact;
	private TextView contact;
	// 乘车人处添加孩子
	private Button addChild;
	private Button addPassenger;
	private EditText title;
	private RelativeLayout image;
	private CheckBox serviceId;
	private CheckBox bill;
	private Train train;
	/**
	 * Default seat passed in by the previous screen; initAdapter gives it to every passenger who
	 * has no seat yet.
	 */
	private TrainSeat trainSeat;
	private Boolean isNotVip;
	private String date;

	/**
	 * Re-inflated by selectSeat on each row tap, so seatView always points at the wheel inside the
	 * dialog being shown.
	 */
	private View seatSelectView;
	private WheelView seatView;
	/**
	 * Parallel to passengerList: index i is the seat of passenger i, and every add or remove must
	 * touch both lists at the same index.
	 */
	private List<TrainSeat> seats;
	private Button cancel;
	private Button confirm;
	private Dialog dialog;
	private PostAddressVo postAddress;
	private TextView address;
	private Button addAddress;

	/**
	 * Sleep in milliseconds before each status poll; poll n uses entry n-1, and every poll after
	 * the fifth reuses the last entry.
	 */
	private long[] timeCount = { 5000, 5000, 3000, 3000, 3000 };
	/**
	 * Poll counter starting at 1; submitOrder() resets it so each booking attempt starts the sleep
	 * schedule from the top.
	 */
	private int times = 1;

	/**
	 * Chosen contact person; submittedOrderToServer reads its id, name and phone, so it must be
	 * set before booking.
	 */
	private PickVo goPickVo = null;
	@SuppressWarnings("unused")
	private PickVo backPickVo = null;

	/**
	 * Last order-status response, overwritten on each poll and returned when polling stops.
	 */
	private TrainOrderDetailVo applyForSeat;

	/**
	 * Reads the VIP flag, travel date, train and default seat from the launching intent; initView
	 * dereferences train, so the "train" extra must be present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_in);
		this.titleView.setText("订单填写");
		Intent intent = getIntent();
		isNotVip = intent.getBooleanExtra(IntentConstants.ISNOTVIP, false);
		date = intent.getStringExtra("startdate");
		train = (Train) intent.getSerializableExtra("train");
		trainSeat = (TrainSeat) intent.getSerializableExtra("trainseat");
		initView();
	}

	private void initView() {
		this.startStation = (TextView) findViewById(R.id.start_station);
		this.startTime = (TextView) findViewById(R.id.start_time);
		this.arriveStation = (TextView) findViewById(R.id.arrive_station);
		this.arriveTime = (TextView) findViewById(R.id.arrive_time);
		this.startDate = (TextView) findViewById(R.id.start_date);
		this.trainType = (TextView) findViewById(R.id.train_num);
		this.tvPassenger = (TextView) findViewById(R.id.tv_passenger);
		this.book = (Button) findViewById(R.id.book_id);
		this.insuranceId = (Button) findViewById(R.id.insurance_id);
		this.addChild = (Button) findViewById(R.id.add_child);
		this.addPassenger = (Button) findViewById(R.id.add_passenger);
		this.address = (TextView) findViewById(R.id.tv_address);
		this.addContact = (Button) findViewById(R.id.add_contact);
		this.addAddress = (Button) findViewById(R.id.add_address);
		this.mListView = (MyListView) findViewById(R.id.lv_id);
		this.image = (RelativeLayout) findViewById(R.id.image);
		this.contact = (TextView) findViewById(R.id.contact);

		this.serviceId = (CheckBox) findViewById(R.id.service_id);
		this.bill = (CheckBox) findViewById(R.id.bill);
		this.title = (EditText) findViewById(R.id.title);
		// Fills the journey header straight from the Train bean and the date string, with no
		// formatting.
		trainType.setText(train.getTrainNumber());
		startDate.setText(date);
		startStation.setText(train.getFromStationName());
		startTime.setText(train.getStartTime());
		arriveStation.setText(train.getToStationName());
		// Shows the arrival days in brackets after the time, e.g. "08:30(1)" when arriveTime is
		// "08:30" and arriveDays is 1.
		arriveTime.setText(train.getArriveTime() + "(" + train.getArriveDays()
				+ ")");

		// Insurance starts selected and invoice unselected, so the invoice address fields stay
		// hidden until the box is ticked.
		serviceId.setChecked(true);
		bill.setChecked(false);

		addPassenger.setOnClickListener(this);
		addChild.setOnClickListener(this);
		addAddress.setOnClickListener(this);
		serviceId.setOnClickListener(this);
		bill.setOnClickListener(this);
		book.setOnClickListener(this);
		insuranceId.setOnClickListener(this);
		addContact.setOnClickListener(this);

		findViewById(R.id.title_but_left).setOnClickListener(this);
		findViewById(R.id.title_but_right).setOnClickListener(this);

		// The same button opens the passenger picker either way; only its label changes with the
		// login state.
		if (!ItktUtil.isLogin()) {
			addPassenger.setText("新增乘客");
		} else {
			addPassenger.setText("选择乘客");
		}
	}

	/**
	 * Rebinds the list to a new adapter; when seats is null or empty it is first filled with
	 * trainSeat once per passenger, so both lists have the same length.
	 */
	private void initAdapter(final List<TrainOrderPassengerInfoVo> passengerList) {
		// A non-empty seats list (as returned by the add-passenger screen) is kept as is and is
		// not resized here.
		if (ItktUtil.listIsNull(seats)) {
			seats = new ArrayList<TrainSeat>();
			for (int i = 0; i < passengerList.size(); i++) {
				seats.add(trainSeat);
			}
		}
		contactAdapter = new TrainContactAdapter(this, passengerList, seats,
				deleteHandler);
		mListView.setAdapter(contactAdapter);
		// All seats of the train, in the same order as the wheel items, so the wheel index can be
		// used directly into this list.
		final List<TrainSeat> trainSeats = train.getTrainSeats();

		// 设置listView item的点击事件监听器，提供选择座位功能
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 选择座位
				if (ItktUtil.listIsNotNull(trainSeats)) {
					// Builds a fresh wheel view for this dialog; nothing happens on tap when the
					// train has no seat list.
					selectSeat(trainSeats);
					dialog = new Dialog(TrainSelectFillInActivity.this,
							R.style.dialogFloat);
					dialog.setContentView(seatSelectView);
					cancel = (Button) seatSelectView.findViewById(R.id.btn_call);
					confirm = (Button) seatSelectView
							.findViewById(R.id.btn_submit);
					// 取消按钮取消对话框
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					// 确定按钮保存当前选择的值，并关闭对话框
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The wheel position maps one-to-one onto trainSeats because
							// selectSeat built the items in that order.
							int currentItem = seatView.getCurrentItem();
							TrainSeat seat = trainSeats.get(currentItem);
							// A count of "无", "--" or "0" counts as sold out, and the row keeps
							// its previous seat.
							if (seat.getCount().equals("无")
									|| seat.getCount().equals("--")
									|| seat.getCount().equals("0")) {
								showShortToastMessage("该坐席已售完，请选择其他坐席！");
							} else {
								seats.set(position, seat);
								contactAdapter.notifyDataSetChanged();
							}
						}
					});
					dialog.show();
				}
			}
		});
		// A long press asks for confirmation and then removes the passenger together with the seat
		// entry at the same index.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				showConfirmDialog(getString(R.string.prompt),
						getString(R.string.delete_passenger_info),
						new MyCustomDialog.OnClickListener() {
							public void onClick() {
								String currentNum = passengerList.get(position)
										.getIdNo();
								// Type "1" removes every row whose idNo equals the pressed row's
								// idNo, copying kept passengers and seats into temporary lists so
								// both stay aligned.
								if (passengerList.get(position)
										.getPassengerType().equals("1")) {
									List<TrainOrderPassengerInfoVo> tempList = new ArrayList<TrainOrderPassengerInfoVo>();
									List<TrainSeat> tempSeats = new ArrayList<TrainSeat>();
									for (int i = 0; i < passengerList.size(); i++) {
										TrainOrderPassengerInfoVo p = passengerList.get(i);
										if (!p.getIdNo().equals(currentNum)) {
											tempList.add(p);
											tempSeats.add(seats.get(i));
										}
									}
									passengerList.clear();
									passengerList.addAll(tempList);
									seats.clear();
									seats.addAll(tempSeats);
								} else if (passengerList.get(position)
										.getPassengerType().equals("2")) {
									// Type "2" removes only the pressed row; rows of any other
									// type are left in place, though the adapter is still
									// refreshed.
									passengerList.remove(position);
									seats.remove(position);
								}
								contactAdapter.notifyDataSetChanged();
								// With no passengers left, the list is hidden and the empty prompt
								// shown again.
								if (passengerList.size() == 0) {
									mListView.setVisibility(View.GONE);
									tvPassenger.setVisibility(View.VISIBLE);
								}
							}
						});
				// Returning true marks the long press as consumed.
				return true;
			}
		});
	}

	/**
	 * Puts the seat names, in list order, into a new wheel adapter; nothing is inflated when the
	 * list is empty.
	 */
	private void selectSeat(List<TrainSeat> trainSeats) {
		if (ItktUtil.listIsNotNull(trainSeats)) {
			String[] items = new String[trainSeats.size()];
			for (int i = 0; i < trainSeats.size(); i++) {
				items[i] = trainSeats.get(i).getName();
			}
			seatSelectView = getLayoutInflater().inflate(
					R.layout.train_order_in_seat_select, null);
			seatView = (WheelView) seatSelectView.findViewById(R.id.rl_id);
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this, items);
			seatView.setViewAdapter(adapter);
		}
	}

	/**
	 * Dispatches on resultCode, so each returning screen is identified by the code it sets,
	 * whatever request code started it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// The selection screen returns only passengers, so every one gets the default seat again;
		// an empty list leaves the old adapter on screen.
		case 100:// 选择乘客页面返回
			passengerList = (List<TrainOrderPassengerInfoVo>) data
					.getSerializableExtra("passengerlist");
			// Dropping seats makes initAdapter rebuild it from trainSeat, so its length matches
			// the new list.
			seats = null;
			if (ItktUtil.listIsNotNull(passengerList)) {
				mListView.setVisibility(View.VISIBLE);
				tvPassenger.setVisibility(View.GONE);
				initAdapter(passengerList);
			}
			break;
		// The add screen returns passengers and seats together, already aligned, so initAdapter
		// keeps the returned seats.
		case 101:// 新增乘客页面返回
			passengerList = (List<TrainOrderPassengerInfoVo>) data
					.getSerializableExtra("ticketPassengerlist");
			seats = (List<TrainSeat>) data.getSerializableExtra("trainseat");
			if (ItktUtil.listIsNotNull(passengerList)) {
				mListView.setVisibility(View.VISIBLE);
				tvPassenger.setVisibility(View.GONE);
				initAdapter(passengerList);
			}
			break;
		// When the extra "from" is 809 the contact is cleared and the placeholder text restored;
		// otherwise the chosen contact is shown with a delete action.
		case 2:
			goPickVo = (PickVo) data.getSerializableExtra("pickVo");
			if (data.getIntExtra("from", 0) == 809) {
				goPickVo = null;
				image.setVisibility(View.GONE);
				contact.setText("您需要添加联系人");
			} else {
				image.setVisibility(View.VISIBLE);
				// Tapping the contact area offers to clear the contact and restore the placeholder
				// that submitOrder() checks.
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showConfirmDialog(
								getString(R.string.prompt),
								getString(R.string.delete_pick_info),
								new MyCustomDialog.OnClickListener() {
									public void onClick() {
										goPickVo = null;
										image.setVisibility(View.GONE);
										contact.setText("您需要添加联系人");
									}
								});
					}
				});
				contact.setText(goPickVo.getName() + "：" + goPickVo.getPhone());
			}
			break;
		// Shows the invoice address as province, city, area and street joined with no separator,
		// and reveals the invoice title field.
		case 9:
			address.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			postAddress = (PostAddressVo) data
					.getSerializableExtra("postAddress");
			address.setText(postAddress.getProvinceName()
					+ postAddress.getCityName() + postAddress.getAreaName()
					+ postAddress.getPostalAddress());
			break;
		default:
			break;
		}
	}

	/**
	 * One listener serves every button and checkbox; each case is keyed on the view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_but_left:
			backActivity(getResources().getString(R.string.back_info));
			break;
		// After confirmation, starts FloatingWindowService with operation 101 and then goes to the
		// home screen.
		case R.id.title_but_right:
			showConfirmDialog(getString(R.string.prompt), getResources()
					.getString(R.string.back_home_info),
					new MyCustomDialog.OnClickListener() {
						@Override
						public void onClick() {
							Intent hide = new Intent(TrainSelectFillInActivity.this, FloatingWindowService.class);
							hide.putExtra("operation", 101);
							startService(hide);
							goHome();
						}
					});
			break;
		case R.id.book_id:
			submitOrder();
			break;
		// A child needs at least one passenger already on the list and a total below 5.
		case R.id.add_child:
			if (ItktUtil.listIsNull(passengerList)) {
				showShortToastMessage("请添加随行成人！");
				break;
			} else if (ItktUtil.listIsNotNull(passengerList)
					&& passengerList.size() >= 5) {
				showShortToastMessage("最多只能预定5张票！");
				break;
			} else {
				// Only type "1" passengers can accompany a child, so they are collected first.
				final List<TrainOrderPassengerInfoVo> adultList = new ArrayList<TrainOrderPassengerInfoVo>();
				for (TrainOrderPassengerInfoVo p : passengerList) {
					if (p.getPassengerType().equals("1")) {
						adultList.add(p);
					}
				}
				// With exactly one adult the add screen opens at once; otherwise the user picks an
				// adult from a dialog.
				if (adultList.size() == 1) {
					TrainOrderPassengerInfoVo adult = adultList.get(0);
					intent = new Intent();
					intent.setClass(this, TrainAddPassengerActivity.class);
					if (passengerList != null) {
						intent.putExtra("ticketPassengerlist",
								(Serializable) passengerList);
					}
					// Appends a copy of the first row's seat for the new child before the add
					// screen opens, so the seats list sent there is one longer than the passenger
					// list.
					seats.add(seats.get(0));
					intent.putExtra("trainpassengertype", 2);
					intent.putExtra("trainseat", (Serializable) seats);
					intent.putExtra("trainadult", adult);
					ItktUtil.intentFowardResultNetWork(this, intent, 11);
				} else {
					// 弹出选择随行成人对话框
					String[] items = new String[adultList.size()];
					// Dialog items are the adult names, in the same order as adultList, so "which"
					// indexes adultList.
					for (int i = 0; i < adultList.size(); i++) {
						items[i] = adultList.get(i).getPassengerName();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("请选择随行成人").setItems(items,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(
											TrainSelectFillInActivity.this,
											TrainAddPassengerActivity.class);
									if (passengerList != null) {
										intent.putExtra("ticketPassengerlist",
												(Serializable) passengerList);
									}
									// The child takes the seat of the chosen adult, found by that
									// adult's position in passengerList.
									seats.add(seats.get(passengerList
											.indexOf(adultList.get(which))));
									intent.putExtra("trainseat",
											(Serializable) seats);
									intent.putExtra("trainpassengertype", 2);
									intent.putExtra("trainadult",
											(Serializable) adultList
													.get(which));
									ItktUtil.intentFowardResultNetWork(
											TrainSelectFillInActivity.this,
											intent, 11);
								}
							});
					builder.show();
				}
			}
			break;
		// Sends the ids of the passengers already chosen, or null when none are, to the picker;
		// the limit is 5 passengers.
		case R.id.add_passenger:
			if (ItktUtil.listIsNotNull(passengerList)
					&& passengerList.size() >= 5) {
				showShortToastMessage("最多只能预定5张票！");
				break;
			} else {
				// The list is built here only when passengers exist; otherwise the extra is null.
				ArrayList<String> list = new ArrayList<String>();
				if (passengerList != null) {
					list = new ArrayList<String>();
					for (TrainOrderPassengerInfoVo p : passengerList) {
						list.add(p.getPassengerId());
					}
				} else {
					list = null;
				}
				intent = new Intent(this, ShowTrainPassengerActivity.class);
				intent.putExtra("ticketPassengerlist", list);
				ItktUtil.intentFowardResultNetWork(this, intent, 1);
			}
			break;
		// Passes the current contact id, if any, so the contact list can show the present choice.
		case R.id.add_contact:
			Intent intent1 = new Intent(this, TrainContactListActivity.class);
			if (goPickVo != null) {
				intent1.putExtra("traincontactid", goPickVo.getId());
			}
			ItktUtil.intentFowardResult(this, intent1, 2);
			break;
		// Both branches set the box to the state the click has just given it, so the checked state
		// is only read later by the order builder.
		case R.id.service_id:
			if (serviceId.isChecked()) {
				serviceId.setChecked(true);
			} else {
				serviceId.setChecked(false);
			}
			break;
		case R.id.insurance_id:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("保险说明：");
			builder.setMessage(R.string.insurance);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			break;
		// Unticking the invoice box hides the address button, the address and the title, but keeps
		// postAddress and the title text.
		case R.id.bill:
			if (bill.isChecked()) {
				bill.setChecked(true);
				addAddress.setVisibility(View.VISIBLE);
			} else {
				bill.setChecked(false);
				addAddress.setVisibility(View.GONE);
				address.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
			}
			break;
		case R.id.add_address:
			intentForardPostAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks in order: at least one passenger, a contact other than the placeholder, and, when
	 * invoicing, a non-empty address and title; the first failure shows a toast.
	 */
	private void submitOrder() {
		if (ItktUtil.listIsNull(passengerList)) {
			showShortToastMessage("请添加乘客！");
		} else if (contact.getText().toString().equals("您需要添加联系人")) {
			showShortToastMessage("请添加联系人！");
		} else {
			if (bill.isChecked()) {
				if (TextUtils.isEmpty(address.getText().toString())) {
					showShortToastMessage("请填写发票邮寄地址");
					return;
				}
				if (TextUtils.isEmpty(title.getText().toString())) {
					showShortToastMessage("请填写发票抬头");
					return;
				}
			}
			// Resets the poll counter so the next booking waits 5000 ms before its first status
			// check.
			times = 1;
			submittedOrderToServer();
		}
	}

	/**
	 * Runs the seat-lock request in the background: before() builds the request map off the UI
	 * thread, and after() starts polling only on status 0 with a non-null order id.
	 */
	private void submittedOrderToServer() {
		ItktOtherAsyncTask<Void, Void, TrainApplySeatVo> task = new ItktOtherAsyncTask<Void, Void, TrainApplySeatVo>(
				"正在锁定座位，请稍候...") {
			@Override
			public TrainApplySeatVo before(Void... params) throws Exception {
				String fromName = train.getFromStationName();
				String toName = train.getToStationName();
				// Station codes are first looked up by name in the local database, passing 4 as
				// the second argument.
				String fromStationCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						fromName, 4);
				String toStationCode = SkySysDbAgentImpl.getInstance(
						getApplicationContext()).queryCityCodeOrderByCityName(
						toName, 4);
				// When the lookup gives null, a small fixed table covers some Beijing and Shanghai
				// stations; any other name leaves the code null in the request.
				if (fromStationCode == null) {
					if (fromName.equals("北京")) {
						fromStationCode = "BJP";
					} else if (fromName.equals("北京东")) {
						fromStationCode = "BOP";
					} else if (fromName.equals("北京南")) {
						fromStationCode = "VNP";
					} else if (fromName.equals("北京西")) {
						fromStationCode = "BXP";
					} else if (fromName.equals("北京北")) {
						fromStationCode = "VAP";
					} else if (fromName.equals("上海")) {
						fromStationCode = "SHH";
					} else if (fromName.equals("上海虹桥")) {
						fromStationCode = "AOH";
					} else if (fromName.equals("上海西")) {
						fromStationCode = "SXH";
					} else if (fromName.equals("上海南")) {
						fromStationCode = "SNH";
					}
				}
				if (toStationCode == null) {
					if (toName.equals("上海")) {
						toStationCode = "SHH";
					} else if (toName.equals("上海虹桥")) {
						toStationCode = "AOH";
					} else if (toName.equals("上海西")) {
						toStationCode = "SXH";
					} else if (toName.equals("上海南")) {
						toStationCode = "SNH";
					} else if (toName.equals("北京")) {
						toStationCode = "BJP";
					} else if (toName.equals("北京东")) {
						toStationCode = "BOP";
					} else if (toName.equals("北京南")) {
						toStationCode = "VNP";
					} else if (toName.equals("北京西")) {
						toStationCode = "BXP";
					} else if (toName.equals("北京北")) {
						toStationCode = "VAP";
					}
				}
				// Flat trip fields go straight into the map; passengers, contact and mailing
				// details are added below as JSON strings.
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("useId", ItktApplication.USER_ID);
				map.put("trainNumber", train.getTrainNumber());
				map.put("fromStationName", train.getFromStationName());
				map.put("fromStationCode", fromStationCode);
				map.put("toStationName", train.getToStationName());
				map.put("toStationCode", toStationCode);
				map.put("trainDate", date);
				map.put("fromStationTime", train.getStartTime());
				map.put("toStationTime", train.getArriveTime());
				map.put("runTime", train.getRunTime());
				map.put("arriveDays", train.getArriveDays());
				final List<OrderPassengerInfoRequest> passenger = new ArrayList<OrderPassengerInfoRequest>();
				// Builds one request per passenger, reading seats at the same index, so seats must
				// be at least as long as passengerList.
				for (int i = 0; i < passengerList.size(); i++) {
					TrainOrderPassengerInfoVo p = passengerList.get(i);
					OrderPassengerInfoRequest pinfo = new OrderPassengerInfoRequest();
					pinfo.setPassengerId(p.getPassengerId());
					pinfo.setPassengerName(p.getPassengerName());
					pinfo.setChildName(p.getChildName());
					pinfo.setPassengerType(String.valueOf(p.getPassengerType()));
					pinfo.setIdType(p.getIdType());
					pinfo.setIdNo(p.getIdNo());
					TrainSeat seat = seats.get(i);
					pinfo.setSex(p.getGender());
					pinfo.setBirthday(p.getBirthday());
					pinfo.setSeatType(seat.getType());
					pinfo.setSeatTypeName(seat.getName());
					// Any price containing "¥" loses its first character, e.g. "¥120.5" becomes
					// "120.5".
					String price = seat.getPrice();
					if (price.contains("¥")) {
						price = price.substring(1, price.length());
					}
					pinfo.setSeatPrice(price);
					// With insurance ticked, each passenger gets type "1", insurance price 10 and
					// service price 5; otherwise type "0" and both prices 0.
					if (serviceId.isChecked()) {
						pinfo.setInsuranceType("1");
						pinfo.setInsurancePrice(10);
						pinfo.setServicePrice(5);
					} else {
						pinfo.setInsuranceType("0");
						pinfo.setInsurancePrice(0);
						pinfo.setServicePrice(0);
					}
					passenger.add(pinfo);
				}

				// Contact details come from goPickVo, which the placeholder check in submitOrder()
				// expects to be set.
				TrainLinkManInfoVo link = new TrainLinkManInfoVo();
				link.setLinkmanId(goPickVo.getId());
				link.setLinkmanName(goPickVo.getName());
				link.setTelPhone(goPickVo.getPhone());

				// Invoice mail details come from postAddress plus the title and address views;
				// without an invoice every text field is sent as an empty string.
				TrainMallingInfoRequest mall = new TrainMallingInfoRequest();
				if (bill.isChecked()) {
					mall.setIfInvoice(true);
					mall.setInvoiceTitle(title.getText().toString());
					mall.setMailType("1");
					mall.setAddressee(postAddress.getName());
					mall.setTelPhone(postAddress.getMobile());
					mall.setAddress(address.getText().toString());
					mall.setMailPostalcode(postAddress.getPostCode());
				} else {
					mall.setIfInvoice(false);
					mall.setInvoiceTitle("");
					mall.setMailType("");
					mall.setAddressee("");
					mall.setTelPhone("");
					mall.setAddress("");
					mall.setMailPostalcode("");
				}
				// Nested objects are serialised with fastjson and sent as string values in the
				// map.
				String passengerJson = JSON.toJSONString(passenger);
				String linkJson = JSON.toJSONString(link);
				String mallJson = JSON.toJSONString(mall);
				map.put("passengerTicketList", passengerJson);
				map.put("linkmanTicketInfo", linkJson);
				map.put("mailTicketInfo", mallJson);
				return RemoteImpl.getInstance().applyForSeat(map);
			}

			@Override
			public void after(TrainApplySeatVo result) {
				// Any other status, or status 0 without an order id, shows the server's message
				// and stops there.
				if (result.getStatusCode() == 0 && result.getOrderId() != null) {
					submitOrder(result.getOrderId());
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		};
		task.execute();
	}

	/**
	 * 预定订单
	 */
	public void submitOrder(String orderId) {
		// Polls the order status for the given id in the background while a cancellable waiting
		// dialog is shown.
		ItktOtherAsyncTask<String, Void, TrainOrderDetailVo> task = new ItktOtherAsyncTask<String, Void, TrainOrderDetailVo>(
				true, "正在预定中，请稍候...") {
			@Override
			public TrainOrderDetailVo before(String... params)
					throws Exception {
				// The order id is the task's only parameter, passed by task.execute(orderId).
				return trainOrderPoll(params[0]);
			}

			@Override
			public void after(TrainOrderDetailVo result) {
				TrainOrderDetailVo vo = result;
				// Status 0 opens the confirmation screen with the order details and closes this
				// screen; any other status shows the message and stays here.
				if (vo.getStatusCode() == 0) {
					Intent intent = new Intent(TrainSelectFillInActivity.this,
							TrainFillConfirmActivity.class);
					intent.putExtra("trainorderconfirm", vo);
					intent.putExtra("fromtrainorderlist", "fromtrainbook");
					ItktUtil.intentForwardNetWork(TrainSelectFillInActivity.this,
							intent);
					dissmissWaitingDialog2();
					finish();
				} else {
					dissmissWaitingDialog2();
					showShortToastMessage(vo.getMessage());
				}
			}

			@Override
			public void exception() {
			}

			// Sleeps, polls once, and calls itself again while the status is 1 and times is at
			// most 11, so there are at most 12 polls.
			private TrainOrderDetailVo trainOrderPoll(String orderId)
					throws Exception {
				TrainOrderDetailVo vo = null;
				// Schedule trace: polls 1 and 2 wait 5000 ms and polls 3 to 12 wait 3000 ms, about
				// 40 seconds if all 12 run.
				int temp = times - 1;
				if (temp < timeCount.length - 1) {
					Thread.sleep(timeCount[temp]);
				} else {
					Thread.sleep(timeCount[timeCount.length - 1]);
				}
				applyForSeat = RemoteImpl.getInstance().findOrderPollInfo(
						orderId);
				// Status 1 means keep polling; times is raised before the recursive call so the
				// next sleep uses the next entry.
				if (applyForSeat.getStatusCode() == 1
						&& times <= 11) {
					times = times + 1;
					ItktLog.e("times:" + times);
					vo = trainOrderPoll(orderId);
				} else {
					// Status 0, status 2 and any other code all stop the polling and return the
					// last response unchanged.
					if (applyForSeat.getStatusCode() == 0) {
						vo = applyForSeat;
					} else if (applyForSeat.getStatusCode() == 2) {
						vo = applyForSeat;
					} else {
						vo = applyForSeat;
					}
				}
				return vo;
			}
		};
		task.execute(orderId);
		// The waiting dialog is tied to this task; after() closes it in both outcomes.
		showWaitingDialog2(
				task,
				"正在预定中，请稍候...",
				true,
				true);
	}

	/**
	 * 跳转到发票邮寄
	 **/
	private void intentForardPostAddress() {
		// Request code 8 opens the postal address list; its address comes back through result code
		// 9.
		Intent intent = new Intent(this, TicketShowPostAddressActivity.class);
		ItktUtil.intentFowardResultNetWork(this, intent, 8);
	}

	/**
	 * Closes this screen only after the user confirms the prompt.
	 */
	private void backActivity(String strInfo) {
		showConfirmDialog(getString(R.string.prompt), strInfo,
				new MyCustomDialog.OnClickListener() {
					@Override
					public void onClick() {
						finish();
					}
				});
	}

	// 监听返回键
	@Override
	public void onBackPressed() {
		// The back key asks for the same confirmation as the title bar's left button.
		backActivity(getResources().getString(R.string.back_info));
	}

	// 删除乘客后刷新乘客列表的显示
	protected Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter is given this handler; a what of 501 only switches between the list and
			// the empty prompt, depending on whether passengerList has entries.
			if (msg.what == 501) {
				if (ItktUtil.listIsNull(passengerList)) {
					mListView.setVisibility(View.GONE);
					tvPassenger.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					tvPassenger.setVisibility(View.GONE);
				}
			}
		}
	};
}
