/*
 * Shows a summary of a hotel booking taken from the launching intent's extras, then submits it as
 * an order on a background task. onCreate calls initViews, which first has initData copy room,
 * hotel, dates, guests, phone, arrival window and card details into fields, then fills the views
 * from those fields. Pressing the submit button runs submit, which sends the same fields to the
 * remote order call. A non-zero status shows the server message; a zero status may store the card
 * and opens the completion screen.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.OrderConfirmAdapter;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.beans.hotel.CheckInPersonModel;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.HotelOrderResultVo;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryCreditCardResultVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderConfirmActivity extends AbstractActivity implements View.OnClickListener {

	private String connectorMobile;
	private List<CheckInPersonModel> postData;
	private String arriveTimeEarly;
	private String arriveTimeLate;
	private HotelRoomVo hotelRoomVo;
	private HotelVo hotelVo;
	private int roomCount;
	private String checkInDate;
	private String checkOutDate;

	/**
	 * Guest names joined with "&", built in initData and sent with the order.
	 */
	private String guestNames = "";
	private CreditCardModel creditCardModel;
	/**
	 * Stays empty unless the booking needs a guarantee, in which case initCreditCardInfo fills it
	 * from the intent.
	 */
	private String cVV2Code = "";
	private QueryCreditCardResultVo queryCreditCardResultVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_confirm);
		titleView.setText(R.string.order_confirm);
		ACTIVITY_TYPE = 102;
		onResStoreData(savedInstanceState);
		initViews();
	}

	private void initViews() {

		// Must run first: every view below reads fields that initData sets, and they are null
		// before it.
		initData();
		TextView room_info = (TextView) findViewById(R.id.room_info);
		LinearLayout changdabi = (LinearLayout) findViewById(R.id.changdabi);
		TextView return_changdabi = (TextView) findViewById(R.id.return_changdabi);
		TextView totalPrice = (TextView) findViewById(R.id.totalPrice);
		TextView pay_type = (TextView) findViewById(R.id.pay_type);
		TextView hotel_name = (TextView) findViewById(R.id.hotel_name);
		TextView hotelAddress = (TextView) findViewById(R.id.hotelAddress);
		TextView checkInDateTextView = (TextView) findViewById(R.id.checkInDate);
		TextView checkOutDateTextView = (TextView) findViewById(R.id.checkOutDate);
		ListView people = (ListView) findViewById(R.id.people);
		TextView phone_number_textView = (TextView) findViewById(R.id.phone_number);

		room_info.setText(hotelVo.getHotelName() + "：" + hotelRoomVo.getType());

		// A missing extra counts as non-VIP, which hides the currency row.
		boolean isNotVip = getIntent().getBooleanExtra("isNotVip", true);
		if (isNotVip) {
			changdabi.setVisibility(View.INVISIBLE);
		} else {
			int lcdCurrency = queryCreditCardResultVo.getLcdCurrency();
			// A value of zero or below hides the row; for example 30 shows "返30".
			if (lcdCurrency > 0) {
				return_changdabi.setText("返" + lcdCurrency);
			} else {
				changdabi.setVisibility(View.INVISIBLE);
			}
		}
		// The total comes from the card-query result, not from the room price times roomCount.
		totalPrice.setText(TextUtil.formatPrice(String.valueOf(queryCreditCardResultVo.getTotalPrice())));
		pay_type.setText("前台支付");
		hotel_name.setText(hotelVo.getHotelName());
		hotelAddress.setText(hotelVo.getAddress());
		checkInDateTextView.setText("入住时间：\t\t" + checkInDate);
		checkOutDateTextView.setText("离店时间：\t\t" + checkOutDate);

		List<String> list = new ArrayList<String>();
		// postData must be non-null here; an empty list gives an empty guest list.
		for (CheckInPersonModel mode : postData) {
			list.add(mode.getName());
		}
		people.setAdapter(new OrderConfirmAdapter(this, list));
		phone_number_textView.setText(connectorMobile);

		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();

		hotelRoomVo = (HotelRoomVo) intent.getSerializableExtra("hotelRoom");

		hotelVo = (HotelVo) intent.getSerializableExtra("hotel");
		checkInDate = intent.getStringExtra("checkInDate");
		checkOutDate = intent.getStringExtra("checkOutDate");
		postData = (List<CheckInPersonModel>) intent.getSerializableExtra("checkInperson");
		StringBuilder buidler = new StringBuilder();
		// The separator is skipped after the last name, so A, B, C gives "A&B&C", one guest gives
		// "A", and no guests gives "".
		for (int i = 0; i < postData.size(); i++) {
			CheckInPersonModel mode = postData.get(i);
			if (i != postData.size() - 1) {
				buidler.append(mode.getName() + "&");
			} else {
				buidler.append(mode.getName());
			}
		}
		guestNames = buidler.toString();
		connectorMobile = intent.getStringExtra("phone");

		// The extra must hold two times split by "-", each either "HH..." or prefixed with 次日.
		String[] times = intent.getStringExtra("timeDuery").split("-");
		// When the early bound carries 次日, both bounds move to the day after check-in, formatted
		// with sdf1 and followed by the time with the marker removed.
		if (times[0].indexOf("次日") != -1) {
			String strsEarly = times[0].replace("次日", "");
			String strsLate = times[1].replace("次日", "");
			Date date = TimeUtil.parseStringToDate(checkInDate);
			arriveTimeEarly = TimeUtil.parseDateToString(TimeUtil.sdf1, TimeUtil.getDateAfter(date, 1)) + " " + strsEarly;
			arriveTimeLate = TimeUtil.parseDateToString(TimeUtil.sdf1, TimeUtil.getDateAfter(date, 1)) + " " + strsLate;
		} else {
			// The marker is stripped from both bounds here too, so the times can be parsed with
			// dfHour.
			String strsEarly = times[0].replace("次日", "");
			String strsLate = times[1].replace("次日", "");
			long intEarly = TimeUtil.parseStringToLong(TimeUtil.dfHour, strsEarly);
			long intLate = TimeUtil.parseStringToLong(TimeUtil.dfHour, strsLate);
			// An early time after the late time means the window crosses midnight, e.g.
			// "22:00-02:00": the late bound moves to the next day and the early bound stays on
			// check-in day.
			if (intEarly > intLate) {
				Date date = TimeUtil.parseStringToDate(checkInDate);
				arriveTimeLate = TimeUtil.parseDateToString(TimeUtil.sdf1, TimeUtil.getDateAfter(date, 1)) + " " + strsLate;
			} else {
				arriveTimeLate = checkInDate + " " + strsLate;
			}
			arriveTimeEarly = checkInDate + " " + strsEarly;
		}
		ItktLog.d("=====>arriveTimeEarly:" + arriveTimeEarly);
		ItktLog.d("=====>arriveTimeLate:" + arriveTimeLate);

		// Defaults to 0 when the extra is missing.
		roomCount = intent.getIntExtra("roomCount", 0);

		queryCreditCardResultVo = (QueryCreditCardResultVo) intent.getSerializableExtra("queryCreditCardResult");
		// A blank card with empty-string fields keeps the order call supplied with non-null card
		// values.
		if (queryCreditCardResultVo.getVouchSetType() == 0) { // 不需担保
			creditCardModel = new CreditCardModel();
			creditCardModel.setBank("");
			creditCardModel.setBankId("");
			creditCardModel.setBankIdCard("");
			creditCardModel.setId("");
			creditCardModel.setIdCard("");
			creditCardModel.setUserName("");
			creditCardModel.setValidityDate("");
		} else {
			// Any other guarantee type takes the card and CVV2 from the intent.
			initCreditCardInfo();
		}
	}

	private void initCreditCardInfo() {

		Intent intent = getIntent();
		creditCardModel = (CreditCardModel) intent.getSerializableExtra("creditCardBean");
		cVV2Code = intent.getStringExtra("cVV2Code");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submit();
				break;
		}

	}

	private void submit() {
		// before gathers the request and calls the remote service; after gets its result.
		new ItktOtherAsyncTask<Void, Void, HotelOrderResultVo>("正在提交，请稍候...") {
			@Override
			public HotelOrderResultVo before(Void... params) throws Exception {

				// These three values are read only at submit time and are passed on as they are,
				// null if the extra is missing.
				String lcdRate = getIntent().getStringExtra("LcdRate");
				String lcdValue = getIntent().getStringExtra("lcdValue");
				String lcdActivityId = getIntent().getStringExtra("LcdActivityId");
				HotelOrderResultVo bean = RemoteImpl.getInstance().submitOrderHotel(queryCreditCardResultVo, creditCardModel, hotelVo, hotelRoomVo, checkInDate, checkOutDate, guestNames,
						connectorMobile, roomCount, ItktApplication.USER_ID, cVV2Code, arriveTimeEarly, arriveTimeLate, "04", lcdRate, lcdValue, lcdActivityId);
				return bean;
			}

			@Override
			public void after(HotelOrderResultVo bean) {
				// A non-zero status leaves the user on this screen with the server's message.
				if (bean.getStatusCode() != 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					// Only guarantee type 1 stores the card; other non-zero types submit the card
					// without saving it.
					if (queryCreditCardResultVo.getVouchSetType() == 1) {
						boolean isNotVip = getIntent().getBooleanExtra("isNotVip", true);
						// ----保存担保信息
						SharedPreferenceUtil.saveCreditCardInfo(OrderConfirmActivity.this, creditCardModel, isNotVip);
					}
					Intent intent = new Intent(OrderConfirmActivity.this, OrderCompleteActivity.class);
					// The completion screen gets the check-out date, the new order id and the same
					// isNotVip flag used here.
					intent.putExtra("type", 3);
					intent.putExtra("date", checkOutDate);
					intent.putExtra("orderId", bean.getOrderId());
					intent.putExtra("isNotVip", getIntent().getBooleanExtra("isNotVip", true));
					ItktUtil.intentForwardNetWork(OrderConfirmActivity.this, intent);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
