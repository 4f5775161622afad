/*
 * Shows the card step of a hotel order: the user picks or adds a credit card and enters its CVV2
 * and expiry, either to guarantee a booking (payType 202) or to pay directly (201). The field type
 * records where the current card came from: 0 none, 1 saved in preferences, 2 returned from the
 * card list, 3 delivered by onNewIntent from the add page. initCreditCard, onActivityResult and
 * onNewIntent set type and fill the shared card views, and confirm and goToNext branch on it. In
 * guarantee mode goToNext forwards the launching intent with the card to OrderConfirmActivity; in
 * payment mode pay() runs a remote call and routes its status to OrderCompleteActivity.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.QueryCreditCardResultVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.constants.IntentConstants;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店担保和信用卡支付
 */
public class HotelGuarantee extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Id of the card now shown; passed to the card list and compared against deleted ids in
	 * onActivityResult.
	 */
	private String id = null; // 信用卡id
	/**
	 * -1 means no card setup has run yet; initViews calls initCreditCard only while it is still
	 * -1.
	 */
	private int type = -1;// 可能有4种情况，0：没添加过信用卡,显示"添加信用卡"；1：用户保存的常用信用卡；2：从信用卡列表传过来的；3：从添加信用卡页面传过来的
	private Animation shakeAnimation;// 抖动动画效果
	private LinearLayout credit_card_info1;
	private LinearLayout credit_card_info2;
	private EditText cvv2_id = null;
	private TextView cvv2_id_text; // 用来显示从添加信用卡时cvv2传过来的值
	private WheelDatePicker2 valid;
	private TextView valid_text;// 用来显示从添加信用卡页面传过来的有效期
	private TextView last_four = null;
	private CreditCardModel creditCardModelFromList = null; // 从选择信用卡列表传过来的值
	private CreditCardModel creditCardModelFromAdd; // 从添加信用卡页面传过来的值
	private QueryCreditCardResultVo queryCreditCardResult; // 查询信用卡担保时获取的对象
	/**
	 * CVV2 received with the add-page card; forwarded to the edit page when the card number row is
	 * tapped.
	 */
	private String cvv2;
	/**
	 * Stays 0 until initViews reads the "payType" extra, which defaults to 202.
	 */
	private int payType = 0; // 支付方式202:信用卡担保，201:信用卡支付
	/**
	 * Read in initViews before initCreditCard runs, because initCreditCard branches on it.
	 */
	private boolean isNotVip = true;

	/**
	 * onActivityResult checks this code, whatever the result code, to know that a login finished.
	 */
	private final static int LOGIN_REQUEST_CODE = 0;// 请求登录的标识码
	private final static int LOGIN_RESULT_CODE = 1;// 请求登录返回的标识码
	/**
	 * Card-list results come back under this code; a card returned under any other code gets its
	 * CVV2 and expiry filled in automatically.
	 */
	private final static int CREDIT_CARD_REQUEST_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee);
		// Runs before initViews, so if it leaves type other than -1, initViews skips
		// initCreditCard.
		onResStoreData(savedInstanceState);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		Button credit_card_list = (Button) findViewById(R.id.credit_card_list);
		TextView money_sign = (TextView) findViewById(R.id.money_sign);
		TextView money = (TextView) findViewById(R.id.money);
		TextView descrip = (TextView) findViewById(R.id.descrip);
		Button next = (Button) findViewById(R.id.next);
		Intent intent = getIntent();
		isNotVip = intent.getBooleanExtra("isNotVip", true);
		// Non-VIP users never get a listener on the card-list button, and it is hidden.
		if (isNotVip) {
			credit_card_list.setVisibility(View.GONE);
		} else {
			credit_card_list.setOnClickListener(this);
		}
		next.setOnClickListener(this);

		// 信用卡尚未初始化时进行初始化
		if (type == -1) {
			initCreditCard();
		}

		// Any value other than 202 or 201 leaves the layout's default title, amount and button
		// texts.
		payType = intent.getIntExtra("payType", 202);
		if (payType == 202) {
			titleView.setText(R.string.hotel_guarantee);
			tv1.setText(getResources().getString(
					R.string.hotel_guarantee_title));
			// Guarantee mode dereferences the queryCreditCardResult and hotelRoom extras directly,
			// so the caller must supply both.
			queryCreditCardResult = (QueryCreditCardResultVo) intent
					.getSerializableExtra("queryCreditCardResult");
			money_sign.setText("担保金额");
			money.setText(TextUtil.formatPrice(String
					.valueOf(queryCreditCardResult.getMoney())));
			HotelRoomVo hotelRoomVo = (HotelRoomVo) intent
					.getSerializableExtra("hotelRoom");
			descrip.setText(hotelRoomVo.getDescrition());
			next.setText("下一步");
		} else if (payType == 201) {
			titleView.setText(R.string.credit_card_pay);
			tv1.setText(getResources().getString(
					R.string.credit_card_pay_title_info));
			money_sign.setText("支付金额");
			// The payment amount is shown as the raw int, not through formatPrice as the guarantee
			// amount is.
			money.setText(String.valueOf(intent.getIntExtra("payMoney", 0)));
			descrip.setText(getResources().getString(
					R.string.credit_card_pay_info));
			next.setText("支付");
		}
	}

	/**
	 * 初始化信用卡
	 */
	private void initCreditCard() {
		// Kept in fields so later card changes and deletions in onActivityResult can toggle the
		// two rows.
		credit_card_info1 = (LinearLayout) findViewById(R.id.credit_card_info1);
		credit_card_info2 = (LinearLayout) findViewById(R.id.credit_card_info2);
		TextView newTv = (TextView) credit_card_info2
				.findViewById(R.id.flight_airport);

		// 点item也可以跳到添加信用卡页面
		credit_card_info2.setOnClickListener(this);

		if (isNotVip) {
			newTv.setText("新增信用卡");
			type = 0;// 非常用直接显示添加信用卡按钮
			credit_card_info1.setVisibility(View.GONE);
			credit_card_info2.setVisibility(View.VISIBLE);
			credit_card_info2.setOnClickListener(this);
		} else {
			newTv.setText("新增常用信用卡");
			// The saved card counts only if its stored id is non-empty and its stored owner id
			// equals the current USER_ID; otherwise the add-card row is shown.
			id = SharedPreferenceUtil.getString(this, "credit_card_id");
			String credit_card_userId = SharedPreferenceUtil.getString(this,
					"credit_card_userId");
			if (!TextUtil.stringIsNotNull(id)
					|| !credit_card_userId.equals(ItktApplication.USER_ID)) {
				type = 0;// 常用但还没添加，显示添加信用卡的按钮,要是id无效，也提示添加
				credit_card_info1.setVisibility(View.GONE);
				credit_card_info2.setVisibility(View.VISIBLE);
				credit_card_info2.setOnClickListener(this);
			} else {
				type = 1;// 常用且已添加
				credit_card_info1.setVisibility(View.VISIBLE);
				credit_card_info2.setVisibility(View.GONE);
				initinitCreditCardFirst();
			}
		}
	}

	/**
	 * 初始化常用信用卡
	 */
	private void initinitCreditCardFirst() {
		TextView name = (TextView) findViewById(R.id.name);
		TextView bank = (TextView) findViewById(R.id.bank);
		// These locals are the number rows, not the card rows held in the same-named fields; the
		// masked row is shown.
		LinearLayout credit_card_info1 = (LinearLayout) findViewById(R.id.credit_card_number_info1);
		LinearLayout credit_card_info2 = (LinearLayout) findViewById(R.id.credit_card_number_info2);
		TextView first_four = (TextView) findViewById(R.id.first_four);
		last_four = (TextView) findViewById(R.id.last_four);
		cvv2_id = (EditText) findViewById(R.id.cvv2_id);
		cvv2_id_text = (TextView) findViewById(R.id.cvv2_id_text);
		valid = (WheelDatePicker2) findViewById(R.id.valid);
		valid_text = (TextView) findViewById(R.id.valid_text);

		name.setText(SharedPreferenceUtil.getString(this,
				"credit_card_username"));
		bank.setText(SharedPreferenceUtil.getString(this, "credit_card_bank"));
		credit_card_info1.setVisibility(View.VISIBLE);
		credit_card_info2.setVisibility(View.GONE);
		// The stored number needs at least 12 characters. For "1234567890123456" the row shows
		// "1234" and "3456".
		first_four.setText(SharedPreferenceUtil.getString(this,
				"credit_card_bankIdCard").substring(0, 4));
		last_four.setText(SharedPreferenceUtil.getString(this,
				"credit_card_bankIdCard").substring(12));
		// CVV2 and expiry are cleared and made editable, so the user re-enters them each time;
		// confirm then requires them.
		cvv2_id.setText("");
		cvv2_id.setVisibility(View.VISIBLE);
		cvv2_id.setError(null);
		cvv2_id_text.setVisibility(View.GONE);
		valid.setVisibility(View.VISIBLE);
		valid.setText("");
		valid.clearStatus();
		valid_text.setVisibility(View.GONE);
		valid_text.setText("");
	}

	/**
	 * 初始化从候选列表传来的信用卡
	 * 
	 * @param bean
	 */
	private void initinitCreditCardFromList(CreditCardModel bean) {

		ItktLog.d("initinitCreditCardFromList is called");

		// The fields are null if initCreditCard never ran, so they are looked up here on demand.
		if (credit_card_info1 == null) {
			credit_card_info1 = (LinearLayout) findViewById(R.id.credit_card_info1);
		}
		if (credit_card_info2 == null) {
			credit_card_info2 = (LinearLayout) findViewById(R.id.credit_card_info2);
		}
		credit_card_info1.setVisibility(View.VISIBLE);
		credit_card_info2.setVisibility(View.GONE);

		TextView name = (TextView) findViewById(R.id.name);
		TextView bank = (TextView) findViewById(R.id.bank);
		LinearLayout credit_card_number_info1 = (LinearLayout) findViewById(R.id.credit_card_number_info1);
		LinearLayout credit_card_number_info2 = (LinearLayout) findViewById(R.id.credit_card_number_info2);
		TextView first_four = (TextView) findViewById(R.id.first_four);
		last_four = (TextView) findViewById(R.id.last_four);
		cvv2_id = (EditText) findViewById(R.id.cvv2_id);
		cvv2_id_text = (TextView) findViewById(R.id.cvv2_id_text);
		valid = (WheelDatePicker2) findViewById(R.id.valid);
		valid_text = (TextView) findViewById(R.id.valid_text);

		name.setText(bean.getUserName());
		bank.setText(bean.getBank());
		credit_card_number_info1.setVisibility(View.VISIBLE);
		credit_card_number_info2.setVisibility(View.GONE);
		first_four.setText(bean.getBankIdCard().substring(0, 4));
		// substring(12, length) gives the same tail as substring(12), for example "3456" for a
		// 16-digit number.
		last_four.setText(bean.getBankIdCard().substring(12,
				bean.getBankIdCard().length()));

		cvv2_id.setVisibility(View.VISIBLE);
		cvv2_id.setText("");
		cvv2_id.setError(null);
		cvv2_id_text.setVisibility(View.GONE);
		valid.setVisibility(View.VISIBLE);
		valid.setText("");
		valid.clearStatus();
		valid_text.setVisibility(View.GONE);
		valid_text.setText("");
	}

	/**
	 * 初始化从添加信用卡页面传来的信用卡
	 * 
	 * @param bean
	 * @param cvv2
	 */
	private void initCreditCardFromAdd(CreditCardModel bean, String cvv2) {

		ItktLog.d("initCreditCardFromAdd is called");

		if (credit_card_info1 == null) {
			credit_card_info1 = (LinearLayout) findViewById(R.id.credit_card_info1);
		}
		if (credit_card_info2 == null) {
			credit_card_info2 = (LinearLayout) findViewById(R.id.credit_card_info2);
		}
		// An empty CVV2 brings back the add-card row, although the caller has already set type to
		// 3.
		if (TextUtil.stringIsNull(cvv2)) {
			credit_card_info1.setVisibility(View.GONE);
			credit_card_info2.setVisibility(View.VISIBLE);
		} else {
			credit_card_info1.setVisibility(View.VISIBLE);
			credit_card_info2.setVisibility(View.GONE);

			TextView name = (TextView) findViewById(R.id.name);
			TextView bank = (TextView) findViewById(R.id.bank);
			LinearLayout credit_card_number_info1 = (LinearLayout) findViewById(R.id.credit_card_number_info1);
			LinearLayout credit_card_number_info2 = (LinearLayout) findViewById(R.id.credit_card_number_info2);
			TextView tv1 = (TextView) credit_card_number_info2
					.findViewById(R.id.tv1);
			TextView tv2 = (TextView) credit_card_number_info2
					.findViewById(R.id.tv2);
			TextView tv3 = (TextView) credit_card_number_info2
					.findViewById(R.id.tv3);
			TextView tv4 = (TextView) credit_card_number_info2
					.findViewById(R.id.tv4);
			// Local only; type 3 reads its CVV2 from cvv2_id_text, so the cvv2_id field is not
			// reassigned here.
			EditText cvv2_id = (EditText) findViewById(R.id.cvv2_id);
			cvv2_id_text = (TextView) findViewById(R.id.cvv2_id_text);
			valid = (WheelDatePicker2) findViewById(R.id.valid);
			valid_text = (TextView) findViewById(R.id.valid_text);

			// Updating id lets the card list and the deletion check in onActivityResult see this
			// card.
			id = bean.getId();
			name.setText(bean.getUserName());
			bank.setText(bean.getBank());
			String bankIdCard = bean.getBankIdCard();
			// The full number is shown in four groups. For "1234567890123456" that is 1234, 5678,
			// 9012 and 3456.
			tv1.setText(bankIdCard.substring(0, 4));
			tv2.setText(bankIdCard.substring(4, 8));
			tv3.setText(bankIdCard.substring(8, 12));
			tv4.setText(bankIdCard.substring(12, bankIdCard.length()));
			valid_text.setText(AddCreditCard.resumeValidDate(bean
					.getValidityDate()));
			credit_card_number_info1.setVisibility(View.GONE);
			credit_card_number_info2.setVisibility(View.VISIBLE);
			// Tapping the full-number row opens the edit page with the add-page bean and CVV2.
			credit_card_number_info2.setOnClickListener(this);
			// CVV2 and expiry are shown as read-only text, and the picker is hidden and cleared.
			cvv2_id.setVisibility(View.GONE);
			cvv2_id_text.setVisibility(View.VISIBLE);
			cvv2_id_text.setText(cvv2);
			valid.setVisibility(View.GONE);
			valid.setText("");
			valid.clearStatus();
			valid_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// goToNext runs only after confirm accepts the current card's input.
			if (confirm()) {
				goToNext();
			}
			break;
		case R.id.credit_card_list:
			if (ItktUtil.isLogin()) {// 已经登录的跳到信用卡列表页面
				goToCreditCardList();
			} else {// 未登录的，跳到登录页面
				// After a successful login, onActivityResult opens the card list.
				ItktUtil.loginActivityResult(this, LOGIN_REQUEST_CODE,
						LOGIN_RESULT_CODE);
			}
			break;
		case R.id.credit_card_info2:
			// The add-card row; a card added there is picked up in onNewIntent when the intent's
			// "from" extra is "AddCreditCard".
			Intent intent_add = new Intent(this, AddCreditCard.class);
			intent_add.putExtra("isNotVip", isNotVip);
			intent_add.putExtra("payType", payType);
			ItktUtil.intentForwardNetWork(this, intent_add);
			break;
		case R.id.credit_card_number_info2:
			Intent intent_update = new Intent(this, EditCreditCardActivity.class);
			intent_update.putExtra("isNotVip", isNotVip);
			intent_update.putExtra("payType", payType);
			intent_update.putExtra("type", 11);
			intent_update.putExtra("bean", creditCardModelFromAdd);
			intent_update.putExtra("cvv2", cvv2);
			ItktUtil.intentForwardNetWork(this, intent_update);
			break;
		}
	}

	/**
	 * 支付
	 * 
	 * @param userId
	 * @param orderId
	 * @param payMoney
	 * @param payCoin
	 * @param creditCardModel
	 * @param cVV2Code
	 */
	private void pay(final String userId, final String orderId,
			final String payMoney, final String payCoin,
			final CreditCardModel creditCardModel, final String cVV2Code) {

		ACTIVITY_TYPE = 101;

		// before makes the remote payment call, and its returned BaseVo is handed to after.
		new ItktOtherAsyncTask<Void, Void, BaseVo>("正在支付，请稍候...") {

			@Override
			public BaseVo before(Void... params) throws Exception {
				String phone = null;
				// The phone extra is sent only for non-VIP users; otherwise it is null.
				if (isNotVip) {
					phone = getIntent().getStringExtra("phone");
				}
				ItktLog.d("pay()====>phone:" + phone);
				BaseVo bean = RemoteImpl.getInstance().creditCarardPay(userId,
						orderId, payMoney, payCoin, creditCardModel, cVV2Code,
						phone);
				return bean;
			}

			@Override
			public void after(BaseVo bean) {
				// Statuses 0, 1 and 3 open the completion page and save the card, with flags
				// (true,false), (true,true) and (false,false). Statuses 2 and any others only show
				// a toast and leave the user on this screen to retry.
				switch (bean.getStatusCode()) {

				case 0:
					enteredPaySuccess(true, bean.getMessage(), false, orderId);
					// The unpaid-order counter is lowered for statuses 0 and 3, not for 1.
					ItktApplication.UNPAID_ORDERS--;

					SharedPreferenceUtil.saveCreditCardInfo(
							HotelGuarantee.this, creditCardModel, isNotVip);

					break;
				case 1:
					enteredPaySuccess(true, bean.getMessage(), true, orderId);

					SharedPreferenceUtil.saveCreditCardInfo(
							HotelGuarantee.this, creditCardModel, isNotVip);
					break;
				case 2:
					showShortToastMessage(bean.getMessage());
					break;
				case 3:
					enteredPaySuccess(false, bean.getMessage(), false, orderId);

					ItktApplication.UNPAID_ORDERS--;

					SharedPreferenceUtil.saveCreditCardInfo(
							HotelGuarantee.this, creditCardModel, isNotVip);
					break;
				default:
					showShortToastMessage(bean.getMessage());
					break;
				}
			}

			// Failures get no handling beyond what the task itself does.
			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * 跳到订单完成页面
	 */
	private void enteredPaySuccess(boolean isTicketFailure, String message,
			boolean state, String orderId) {
		Intent intent = new Intent(this, OrderCompleteActivity.class);
		intent.putExtra("type", 1);
		// Extras are copied from this screen's launching intent; "cityCode" is read and passed on
		// as a boolean.
		intent.putExtra("cityCode", getIntent().getBooleanExtra("cityCode",
				false));
		intent.putExtra("date", getIntent().getStringExtra("date"));
		intent.putExtra("returnLcdCurrency", getIntent().getIntExtra(
				"returnLcdCurrency", 0));
		intent.putExtra("departure", getIntent().getStringExtra("departure"));
		// Re-read with default false, unlike the field's default of true; orderId is forwarded
		// only when it is true.
		boolean isNotVip = getIntent().getBooleanExtra("isNotVip", false);
		intent.putExtra("isNotVip", isNotVip);
		if (isNotVip) {
			intent.putExtra("orderId", orderId);
		}
		intent.putExtra("ticketFailure", isTicketFailure);
		intent.putExtra(IntentConstants.MESSAGE, message);
		intent.putExtra("state", state);

		ItktUtil.intentForwardNetWork(this, intent);
	}

	/**
	 * 跳到下一个页面
	 */
	private void goToNext() {
		// The launching intent itself is used; in guarantee mode it is given the card extras and
		// re-targeted, so all its original extras go along.
		Intent intent = getIntent();
		String cVV2Code = null;
		CreditCardModel bean = null;
		String credit_card_number, validDate;
		switch (type) {
		case 1:
			credit_card_number = SharedPreferenceUtil.getString(this,
					"credit_card_bankIdCard");
			cVV2Code = cvv2_id.getText().toString();
			validDate = valid.getText().toString();
			// In guarantee mode the expiry entered for a saved card, after formatValid, must
			// exactly match the stored validity date. Payment mode skips this check.
			if (payType == 202) {
				if (!AddCreditCard.formatValid(validDate).equals(
						SharedPreferenceUtil.getString(this,
								"credit_card_validityDate"))) {
					valid.requestFocus();
					valid.setError("请选择正确的有效期！");
					return;
				}
			}
			// A saved card has no model object, so one is rebuilt from the stored preference
			// values.
			CreditCardModel creditCardModel = new CreditCardModel();
			creditCardModel.setId(SharedPreferenceUtil.getString(this,
					"credit_card_id"));
			creditCardModel.setUserName(SharedPreferenceUtil.getString(this,
					"credit_card_username"));
			creditCardModel.setIdCard(SharedPreferenceUtil.getString(this,
					"credit_card_idCard"));
			creditCardModel.setBank(SharedPreferenceUtil.getString(this,
					"credit_card_bank"));
			creditCardModel.setBankId(SharedPreferenceUtil.getString(this,
					"credit_card_bankId"));
			creditCardModel.setBankIdCard(credit_card_number);
			creditCardModel.setValidityDate(AddCreditCard.formatValid(validDate));
			bean = creditCardModel;
			break;
		case 2:
			credit_card_number = creditCardModelFromList.getBankIdCard();
			cVV2Code = cvv2_id.getText().toString();
			validDate = valid.getText().toString();
			valid.requestFocus();
			// The picker text is empty when onActivityResult auto-filled the card and cleared the
			// picker, so the bean's own validity date is kept.
			if (TextUtil.stringIsNull(validDate)) {
				validDate = creditCardModelFromList.getValidityDate();
			} else {
				validDate = AddCreditCard.formatValid(validDate);
			}
			// Changes creditCardModelFromList in place; its card number is set back to its own
			// value.
			creditCardModelFromList.setBankIdCard(credit_card_number);
			creditCardModelFromList.setValidityDate(validDate);
			bean = creditCardModelFromList;
			break;
		case 3:
			// An added card carries its own expiry, and its CVV2 comes from the read-only text.
			cVV2Code = cvv2_id_text.getText().toString();
			bean = creditCardModelFromAdd;
			break;
		}
		// type 0 never gets here, since confirm rejects it.
		if (payType == 202) {
			intent.putExtra("creditCardBean", bean);
			intent.putExtra("cVV2Code", cVV2Code);
			intent.putExtra("isNotVip", isNotVip);
			intent.setClass(this, OrderConfirmActivity.class);
			// 102 is the request code for the order confirmation page.
			intentForwardNetWork(this, 102, intent);
		} else if (payType == 201) {
			// payMoney and payCoin are int extras, default 0, sent as strings.
			pay(
					ItktApplication.USER_ID,
					intent.getStringExtra("orderId"),
					String.valueOf(intent.getIntExtra("payMoney", 0)),
					String.valueOf(intent.getIntExtra("payCoin", 0)), bean,
					cVV2Code);
		}
	}

	/**
	 * 校验输入内容
	 * 
	 * @return 校验是否通过
	 */
	private boolean confirm() {
		boolean result = true;
		// type 3 gets no checks because its values came from the add page. types 1 and 2 need a
		// CVV2 and, if the picker is visible, an expiry.
		switch (type) {
		case 0:
			showShortToastMessage("请添加信用卡");
			result = false;
			break;
		case 1:
		case 2:
			String cvv2_id_str = cvv2_id.getText().toString();
			String valid_str = valid.getText().toString();
			if (cvv2_id_str == null || "".equals(cvv2_id_str)) {
				cvv2_id.startAnimation(shakeAnimation);
				cvv2_id.requestFocus();
				cvv2_id.setError("请输入CVV2码");
				result = false;
			} else {
				// Three or more characters pass; "12" gets the full-code error and "123" passes.
				if (cvv2_id_str.length() < 3) {
					cvv2_id.startAnimation(shakeAnimation);
					cvv2_id.setError("请输入完整的CVV2码");
					result = false;
				} else if (valid.getVisibility() == View.VISIBLE) {
					if (TextUtil.stringIsNull(valid_str)) {
						valid.startAnimation(shakeAnimation);
						valid.requestFocus();
						valid.setError("请选择有效期");
						result = false;
					}
				}
			}
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ItktLog.d("========>onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Handled by request code alone; the list opens only if the user is now logged in.
		if (requestCode == LOGIN_REQUEST_CODE) {
			// 登录返回后跳到信用卡列表页面
			if (ItktUtil.isLogin()) {
				goToCreditCardList();
			}
		} else if (resultCode == RESULT_OK) { // 信用卡列表页面操作返回
			Serializable serializableBean = data.getSerializableExtra("bean");
			if (serializableBean != null) {
				creditCardModelFromList = (CreditCardModel) serializableBean;
				// The chosen card becomes type 2, its id becomes current, and the views are
				// rebuilt with an editable CVV2 and picker.
				type = 2;
				id = creditCardModelFromList.getId();
				initinitCreditCardFromList(creditCardModelFromList);
				if (requestCode != CREDIT_CARD_REQUEST_CODE) {// 直接填入cvv2并显示有效期
					// Putting the picker text back to empty makes goToNext keep the bean's
					// validity date, and hiding the picker makes confirm skip the expiry check.
					cvv2_id.setText(creditCardModelFromList.getCvv2());
					valid.setVisibility(View.GONE);
					valid.setText("");
					valid.clearStatus();
					valid_text.setVisibility(View.VISIBLE);
					valid_text
							.setText(AddCreditCard
									.resumeValidDate(creditCardModelFromList
											.getValidityDate()));
				}
				// The chosen card is stored in preferences, passing isNotVip along.
				SharedPreferenceUtil.saveCreditCardInfo(this,
						creditCardModelFromList, isNotVip);
			} else {
				ArrayList<String> listDeleteId = data
						.getStringArrayListExtra("listDeleteId");
				if (listDeleteId != null) {
					// Each deleted id is checked twice, independently. If it is the shown card,
					// the screen falls back to type 0 and the add row. If it is the saved card,
					// the stored card data is cleared.
					for (String deledeId : listDeleteId) {
						if (deledeId.equals(id)) {
							type = 0;
							id = null;
							credit_card_info1.setVisibility(View.GONE);
							credit_card_info2.setVisibility(View.VISIBLE);
							credit_card_info2.setOnClickListener(this);
						}
						String idShare = SharedPreferenceUtil.getString(this,
								"credit_card_id");
						if (deledeId.equals(idShare)) {
							SharedPreferenceUtil.clearCreditCardInfo(this);
						}
					}
				}
			}
		}
	}

	/**
	 * 跳到选择信用卡页面
	 */
	private void goToCreditCardList() {
		Intent intent = new Intent(this, SelectCreditCardActivity.class);
		// The current id goes to the list, and the list's result returns under
		// CREDIT_CARD_REQUEST_CODE.
		intent.putExtra("id", id);
		intent.putExtra("isNotVip", isNotVip);
		intent.putExtra("payType", payType);
		ItktUtil.intentFowardResultNetWork(this, intent,
				CREDIT_CARD_REQUEST_CODE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		ItktLog.d("========>onNewIntent");
		// getIntent() still returns the launching intent, so the extras read elsewhere stay those
		// of the first launch.
		super.onNewIntent(intent);
		// 用户是从添加信用卡页面返回的
		String from = intent.getStringExtra("from");
		// Only an intent whose "from" extra is "AddCreditCard" switches to type 3; other new
		// intents change nothing.
		if (intent != null && from != null && "AddCreditCard".equals(from)) {
			type = 3;
			creditCardModelFromAdd = (CreditCardModel) intent
					.getSerializableExtra("bean");
			cvv2 = intent.getStringExtra("cvv2");
			initCreditCardFromAdd(creditCardModelFromAdd, cvv2);
		}
	}

}
