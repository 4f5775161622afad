/*
 * Shows a saved credit card and lets the user update or delete it. Changes go either through
 * remote calls or by handing the card back to HotelGuarantee. onCreate reads the card and the
 * type, position, isNotVip and cvv2 extras from the launching Intent. Type 11 makes the fields
 * editable and turns on the confirm() checks; any other type locks them. Submit and delete branch
 * on isNotVip: when false, editCredit, or the doOption dialog followed by deteleCredit, calls
 * RemoteImpl and reports back; when true, the card is forwarded locally with no server call.
 * Validity dates are stored as four packed characters and shown with a slash, converted by
 * resumeValidDate and formatValid.
 */
package cn.obladex.travelsky.activity.hotel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.BankInfoDetailVo;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyEditText;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker2;

/**
 * 修改常用信用卡
 */
public class EditCreditCardActivity extends AbstractActivity implements
		View.OnClickListener, MyEditText.BankSelectCallBack {

	private Button eidtBt, deleteBt;

	private EditText nameEt, cardNumberEt, creditCardNumberEt,cvv2IEtd;

	private MyEditText bankEt;

	private CreditCardModel creditCardInfoBean;

	private WheelDatePicker2 validWd;

	private String cvvstr;

	/**
	 * Index of the card in the caller, returned unchanged with the 200 (edited) and 300 (deleted)
	 * results.
	 */
	private int position;

	/**
	 * Launch mode from the "type" extra. 11 is the editable flow that validates input and returns
	 * to HotelGuarantee; any other value (default 0) is the read-only flow that answers with
	 * setResult.
	 */
	private int type;

	private CustomDialog mAlertDialog;

	/**
	 * Bank id written into the card on submit; starts as the card's own id and is replaced when a
	 * bank comes back in onActivityResult.
	 */
	private String bankId;

	/**
	 * Stays false unless type is 11, so for other types edits and deletes always go to the server;
	 * when true the card is only passed back to HotelGuarantee.
	 */
	private boolean isNotVip = false;

	private LinearLayout llCVV2, llTime;

	private String cvv2;
	
	private int payType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_add_credit_card);
		Intent bundle = getIntent();
		if (bundle != null) {
			creditCardInfoBean = (CreditCardModel) bundle
					.getSerializableExtra("creditCardModel");
			position = bundle.getIntExtra("position", 0);
			type = bundle.getIntExtra("type", 0);
			// Type 11 reads the card from "bean" instead of "creditCardModel", and defaults
			// isNotVip to true when that extra is absent.
			if (type == 11) {
				isNotVip = bundle.getBooleanExtra("isNotVip", true);
				creditCardInfoBean = (CreditCardModel) bundle
						.getSerializableExtra("bean");
				cvv2 = bundle.getStringExtra("cvv2");
			}
			// A missing card extra leaves creditCardInfoBean null, so this call throws a
			// NullPointerException.
			bankId = creditCardInfoBean.getBankId();
		}

		if (!isNotVip) {
			titleView.setText("常用信用卡详情");
		} else {
			titleView.setText("信用卡详情");
		}

		llCVV2=(LinearLayout)findViewById(R.id.ll_cvv2);
		llTime=(LinearLayout)findViewById(R.id.ll_time);
		// Both the CVV2 row and the validity row start hidden, although their fields are still
		// filled below.
		llCVV2.setVisibility(View.GONE);
		llTime.setVisibility(View.GONE);
		nameEt = (EditText) findViewById(R.id.name);
		cardNumberEt = (EditText) findViewById(R.id.card_number);
		bankEt = (MyEditText) findViewById(R.id.bank);
		bankEt.init(EditCreditCardActivity.this);
		findViewById(R.id.iv2).setVisibility(View.GONE);
		creditCardNumberEt = (EditText) findViewById(R.id.credit_card_number);
		cvv2IEtd = (EditText) findViewById(R.id.cvv2_id);
	
		findViewById(R.id.description).setOnClickListener(this);
	
		validWd = (WheelDatePicker2) findViewById(R.id.valid);
		eidtBt = (Button) findViewById(R.id.btn_submit);
		eidtBt.setOnClickListener(this);
		deleteBt = (Button) findViewById(R.id.btn_delete);
		deleteBt.setOnClickListener(this);
		findViewById(R.id.lcd_id).setVisibility(View.VISIBLE);

		nameEt.setText(creditCardInfoBean.getUserName());
		cardNumberEt.setText(creditCardInfoBean.getIdCard());
		bankEt.setText(creditCardInfoBean.getBank());
		creditCardNumberEt.setText(creditCardInfoBean.getBankIdCard());
		// The stored validity is four characters, e.g. "1226" shown as "12/26"; anything shorter
		// than four characters throws here.
		validWd.setText(resumeValidDate(creditCardInfoBean.getValidityDate()));
		// Outside type 11 every field is locked, and the bank field also consumes every touch
		// event so no touch reaches it.
		if (type != 11) {
			nameEt.setClickable(false);
			nameEt.setFocusable(false);
			cardNumberEt.setClickable(false);
			cardNumberEt.setFocusable(false);
			bankEt.setClickable(false);
			bankEt.setFocusable(false);
			bankEt.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			creditCardNumberEt.setClickable(false);
			creditCardNumberEt.setFocusable(false);
		} else {
			cvv2IEtd.setText(cvv2);
		}
	}

	/**
	 * Puts a slash after the first two characters, so "0927" becomes "09/27". Characters past the
	 * fourth are dropped, and input shorter than four throws StringIndexOutOfBoundsException.
	 */
	public static String resumeValidDate(String validstr) {
		StringBuilder buidler = new StringBuilder();
		buidler.append(validstr.substring(0, 2));
		buidler.append("/");
		buidler.append(validstr.substring(2, 4));
		ItktLog.d("resumeValidDate===" + validstr + "===>"
				+ buidler.toString());
		return buidler.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			// A server-backed card asks for confirmation before the remote delete. Otherwise the
			// card is dropped locally and HotelGuarantee receives a null bean and an empty CVV2.
			if (!isNotVip) {
				doOption();
			} else {
				creditCardInfoBean=null;
				Intent intent = new Intent(EditCreditCardActivity.this,
						HotelGuarantee.class);
				intent.putExtra("bean", creditCardInfoBean);
				intent.putExtra("cvv2", "");
				intent.putExtra("from", "AddCreditCard");
				ItktUtil.intentForward(this, intent);
				finish();
			}

			break;
		case R.id.btn_submit:
			// confirm() only checks fields for type 11, so other types always pass.
			if (confirm()) {
				creditCardInfoBean.setUserName(nameEt.getText().toString());
				creditCardInfoBean.setIdCard(cardNumberEt.getText().toString());
				creditCardInfoBean.setBank(bankEt.getText().toString());
				creditCardInfoBean.setBankIdCard(creditCardNumberEt.getText()
						.toString());
				// Stored back in packed form, "12/26" becoming "1226", the reverse of
				// resumeValidDate.
				creditCardInfoBean.setValidityDate(formatValid(validWd
						.getText().toString()));
				creditCardInfoBean.setBankId(bankId);
				
				if (!isNotVip) {
					// Passes the slashed text; editCredit packs it again with formatValid before
					// sending.
					editCredit(validWd.getText().toString());
				} else {
					Intent intent = new Intent(EditCreditCardActivity.this,
							HotelGuarantee.class);
					intent.putExtra("bean", creditCardInfoBean);
					intent.putExtra("cvv2", cvv2IEtd.getText().toString());
					intent.putExtra("from", "AddCreditCard");
					ItktUtil.intentForward(this, intent);
					finish();
				}

			}
			break;
		case R.id.description:
			cvv2Dialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with RESULT_OK carries the chosen BankInfoDetailVo under "bean". Its
		// hotel bank id replaces bankId so submit sends the matching id, and any earlier error on
		// the bank field is cleared.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			BankInfoDetailVo bean = (BankInfoDetailVo) data
					.getSerializableExtra("bean");
			bankId = bean.getHotelBankId();
			bankEt.setText(bean.getBankName());
			bankEt.setError(null);
		}
	}

	/**
	 * 提交之前的校验
	 * 
	 * @return
	 */
	private boolean confirm() {
		// One shake animation is shared by every check. The first failing field shakes, takes
		// focus, shows its message and ends the checks.
		Animation shakeAnimation = ItktUtil.getShakeAnimation(this);
		if (type == 11) {
			String nameStr = nameEt.getText().toString();
			String nameTip = ValidUtil.validCreditCardName(nameStr);
			if (TextUtil.stringIsNotNull(nameTip)) {
				nameEt.startAnimation(shakeAnimation);
				nameEt.requestFocus();
				nameEt.setError(nameTip);
				return false;
			}

			String cardNumber = cardNumberEt.getText().toString();
			// The lowercase x is uppercased only for this check; submit reads the field text
			// again, unchanged.
			if (cardNumber.indexOf("x") != -1) {
				cardNumber = cardNumber.toUpperCase();
			}
			String cardNumberTip = ValidUtil.validCardNumber(cardNumber);
			if (TextUtil.stringIsNotNull(cardNumberTip)) {
				cardNumberEt.startAnimation(shakeAnimation);
				cardNumberEt.requestFocus();
				cardNumberEt.setError(cardNumberTip);
				return false;
			}

			String bankStr = bankEt.getText().toString();
			if (TextUtil.stringIsNull(bankStr)) {
				bankEt.startAnimation(shakeAnimation);
				bankEt.requestFocus();
				bankEt.setError("请选择所属银行");
				return false;
			}

			String credit_card_number_str = creditCardNumberEt.getText()
					.toString();
			if (TextUtil.stringIsNull(credit_card_number_str)) {
				creditCardNumberEt.startAnimation(shakeAnimation);
				creditCardNumberEt.requestFocus();
				creditCardNumberEt.setError("请输入信用卡卡号");
				return false;
			} else if (credit_card_number_str.length() < 15) {
				creditCardNumberEt.startAnimation(shakeAnimation);
				creditCardNumberEt.requestFocus();
				creditCardNumberEt.setError("请输入正确的信用卡卡号");
				return false;
			}

		}
		return true;
	}

	/**
	 * 删除常用卡
	 */
	private void doOption() {
		// The confirmation dialog is built on first use and reused for later delete taps.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.confirm_delete_credit);
			builder.setPositiveButton(R.string.btn_sure_text,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Confirming closes the dialog before the remote delete starts.
							deteleCredit();
						}
					});
			builder.setNegativeButton(R.string.btn_cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}

	/**
	 * Builds a fresh dialog on every tap, showing the CVV2 illustration with a single OK button.
	 */
	private void cvv2Dialog() {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("CVV2说明");
		ImageView imageview = new ImageView(this);
		imageview.setImageResource(R.drawable.card_cvv2);
		builder.setContentView(imageview);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.createDialogToNotCancelable();
		dialog.show();
	}

	/**
	 * Sends the fields that onClick already copied into creditCardInfoBean, together with the
	 * current user id; validStr is the slashed form and is packed before sending.
	 */
	public void editCredit(final String validStr) {
		new ItktOtherAsyncTask<Void, Void, RootVo>("正在编辑，请稍候...") {
			@Override
			public RootVo before(Void... params) throws Exception {
				RootVo bean = RemoteImpl.getInstance().updateCreditCard(
						ItktApplication.USER_ID,
						creditCardInfoBean.getUserName(),
						creditCardInfoBean.getIdCard(),
						creditCardInfoBean.getBank(),
						creditCardInfoBean.getBankId(),
						creditCardInfoBean.getBankIdCard(),
						creditCardInfoBean.getId(),
						formatValid(validStr));
				return bean;
			}

			@Override
			public void after(RootVo bean) {
				// A nonzero status code shows the server message and leaves the screen open for
				// another try.
				if (bean.getStatusCode() != 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					creditCardInfoBean.setCvv2(cvvstr);
					creditCardInfoBean.setValidityDate(formatValid(validStr));
					// Other types return result code 200 with the updated card and its position;
					// type 11 forwards the card and the typed CVV2 to HotelGuarantee.
					if (type != 11) {
						Intent intent = new Intent();
						intent.putExtra("creditCardModel", creditCardInfoBean);
						intent.putExtra("position", position);
						setResult(200, intent);
					} else {
						Intent intent = new Intent(EditCreditCardActivity.this,
								HotelGuarantee.class);
						intent.putExtra("bean", creditCardInfoBean);
						intent.putExtra("cvv2", cvv2IEtd.getText().toString());
						intent.putExtra("from", "AddCreditCard");
						ItktUtil.intentForward(EditCreditCardActivity.this,
								intent);
					}
					finish();
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Joins the first two slash-separated parts, so "12/26" gives "1226". Further parts are
	 * dropped, and text without a slash throws ArrayIndexOutOfBoundsException.
	 */
	public static String formatValid(String valid_str) {
		String[] valid_array = valid_str.split("/");
		StringBuilder builder = new StringBuilder();
		builder.append(valid_array[0]);
		builder.append(valid_array[1]);
		ItktLog.d("formatValid===" + valid_str + "===>" + builder.toString());
		return builder.toString();
	}

	/**
	 * Deletes by card id. The server message is shown whether or not the delete succeeded, and
	 * only status 0 closes the screen.
	 */
	public void deteleCredit() {
		new ItktOtherAsyncTask<Void, Void, RootVo>("正在删除，请稍候...") {
			@Override
			public RootVo before(Void... params) throws Exception {
				RootVo bean = RemoteImpl.getInstance().deleteCreditCard(
						creditCardInfoBean.getId());
				return bean;
			}

			@Override
			public void after(RootVo bean) {
				showShortToastMessage(bean.getMessage());
				if (bean.getStatusCode() == 0) {
					// Other types return result code 300 with only the position; type 11 sends
					// HotelGuarantee a null card and an empty CVV2.
					if (type != 11) {
						Intent intent = new Intent();
						intent.putExtra("position", position);
						setResult(300, intent);
					} else {
						creditCardInfoBean=null;
						Intent intent = new Intent(EditCreditCardActivity.this,
								HotelGuarantee.class);
						intent.putExtra("bean", creditCardInfoBean);
						intent.putExtra("cvv2", "");
						intent.putExtra("from", "AddCreditCard");
						ItktUtil.intentForward(EditCreditCardActivity.this,
								intent);
					}
					finish();
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	public String getBankId() {
		return "";
	}
}
