/*
 * Collects a credit card's holder name, ID card number, bank, card number, CVV2 and validity date,
 * either blank or prefilled from a CreditCardModel passed in for editing. On submit, confirm()
 * checks the fields in order and the model is filled from them. The isNotVip extra then decides
 * the next step: the card is either sent to the server through RemoteImpl.addCreditCard before
 * moving on, or passed straight to HotelGuarantee. The bank choice arrives through
 * onActivityResult, which stores its bankId, and getBankId hands that id to the MyEditText bank
 * callback. Validity dates are shown as "02/18" and stored in the model as "0218", converted by
 * formatValid and resumeValidDate.
 */
package cn.obladex.travelsky.activity.hotel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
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

//新增信用卡页面
public class AddCreditCard extends AbstractActivity implements View.OnClickListener,MyEditText.BankSelectCallBack{
	private EditText name,card_number,cvv2_id;
	private LinearLayout llSubmit;
	private MyEditText bank;
	private EditText credit_card_number;
	/**
	 * Date picker whose text holds the validity date in the slash form that formatValid splits.
	 */
	private WheelDatePicker2 valid;
	private Button btn_submit;
	private int type=0;//0新增,1修改
	/**
	 * Model filled on submit; in edit mode it is the bean passed in, so its id and any fields not
	 * set in onClick carry over.
	 */
	private CreditCardModel creditCardInfoBean;
	/**
	 * Set from the edited bean or from the bank result, returned through getBankId and copied into
	 * the model on submit.
	 */
	private String bankId;
	private Animation shakeAnimation;//错误动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_add_credit_card);
		titleView.setText(R.string.add_credit_card);
		onResStoreData(savedInstanceState);
		initViews();
	}
	@Override
	public String getBankId() {
		return bankId;
	}
	private void initViews(){
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		
		name=(EditText) findViewById(R.id.name);
		card_number=(EditText) findViewById(R.id.card_number);
		llSubmit=(LinearLayout) findViewById(R.id.ll_submit);
		bank=(MyEditText) findViewById(R.id.bank);
		credit_card_number=(EditText) findViewById(R.id.credit_card_number);
		cvv2_id=(EditText) findViewById(R.id.cvv2_id);
		Button description=(Button) findViewById(R.id.description);
		valid=(WheelDatePicker2) findViewById(R.id.valid);
		btn_submit=(Button) findViewById(R.id.btn_submit);
		llSubmit.setVisibility(View.VISIBLE);
		btn_submit.setText("确定");
		// type and bean must arrive together: with type 1 the bean is dereferenced at once, so a
		// missing bean throws.
		type=getIntent().getIntExtra("type", 0);
		creditCardInfoBean=(CreditCardModel) getIntent().getSerializableExtra("bean");
		if(type==1){//修改
			ItktLog.d("id======>id="+creditCardInfoBean.getId());
			name.setText(creditCardInfoBean.getUserName());
			card_number.setText(creditCardInfoBean.getIdCard());
			credit_card_number.setText(creditCardInfoBean.getBankIdCard());
			bank.setText(creditCardInfoBean.getBank());
			bankId=creditCardInfoBean.getBankId();
			credit_card_number.setText(creditCardInfoBean.getBankIdCard());
			// CVV2 is not part of the model, so edit mode reads it from its own cvv2 extra, and
			// forwarding to HotelGuarantee also passes it separately.
			cvv2_id.setText(getIntent().getStringExtra("cvv2"));
			// getValidityDate must have at least four characters; for example, 0218 is shown as
			// 02/18.
			valid.setText(resumeValidDate(creditCardInfoBean.getValidityDate()));
		}else{
			// Add mode starts from an empty model with no id.
			creditCardInfoBean=new CreditCardModel();
		}
		// Registers this activity as the BankSelectCallBack, which supplies getBankId.
		bank.init(this);
		description.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if(confirm()){
				// Fields are copied only after every check has passed, so a failed confirm leaves
				// the model untouched.
				creditCardInfoBean.setUserName(name.getText().toString());
				creditCardInfoBean.setIdCard(card_number.getText().toString());
				creditCardInfoBean.setBank(bank.getText().toString());
				creditCardInfoBean.setBankIdCard(credit_card_number.getText().toString());
				creditCardInfoBean.setValidityDate(formatValid(valid.getText().toString()));
				creditCardInfoBean.setBankId(bankId);
				//会员先提交到服务器,非会员直接跳转到担保页面
				boolean isNotVip=getIntent().getBooleanExtra("isNotVip", true);
				if(!isNotVip){
					submit(creditCardInfoBean);
				}else{
					Intent intent=new Intent(this,HotelGuarantee.class);
					intent.putExtra("bean", creditCardInfoBean);
					intent.putExtra("cvv2", cvv2_id.getText().toString());
					intent.putExtra("from", "AddCreditCard");
					ItktUtil.intentForward(this, intent);
				}
			}
			break;
		case R.id.description:
			cvv2Dialog();
			break;
		}
	}
	private void cvv2Dialog(){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setTitle("CVV2说明");
		ImageView imageview=new ImageView(this);
		imageview.setImageResource(R.drawable.card_cvv2);
		builder.setContentView(imageview);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.createDialogToNotCancelable();
		dialog.show();
	}
	/**
	 * Sends the card for USER_ID in the background. On status 0 the returned id is stored in the
	 * model, and the back extra picks what follows: 0 (the default) forwards to HotelGuarantee, 2
	 * returns the model to the caller with result code 100, and any other value leaves this screen
	 * open.
	 */
	private void submit(final CreditCardModel creditCardInfoBean){
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().addCreditCard(ItktApplication.USER_ID, creditCardInfoBean);
			}

			@Override
			public void after(BaseVo bean) {
				// Any non-zero status counts as failure and only shows the server message.
				if(bean.getStatusCode()!=0){
					showShortToastMessage(bean.getMessage());
				}else{
					creditCardInfoBean.setId(bean.getId());
					int back=getIntent().getIntExtra("back", 0);
					if(back==0){//跳转到担保规则页面
						Intent intent=new Intent(AddCreditCard.this,HotelGuarantee.class);
						creditCardInfoBean.setId(bean.getId());
						intent.putExtra("bean", creditCardInfoBean);
						intent.putExtra("cvv2", cvv2_id.getText().toString());
						intent.putExtra("from", "AddCreditCard");
						ItktUtil.intentForward(AddCreditCard.this, intent);
					}else if(back==2){//将新增的信用卡作为结果返回
						Intent intent=new Intent();
						intent.putExtra("creditCardModel", creditCardInfoBean);
						setResult(100, intent);
						finish();
					}
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}
	/**
	 * Checks fields top to bottom and stops at the first failure, which shakes that field, focuses
	 * it and shows the error. For example, an empty card number after a valid name, ID and bank
	 * fails at the card-number check, and the CVV2 is never looked at.
	 */
	private boolean confirm() {
		boolean flag = false;
		String nameStr=name.getText().toString();
		String nameTip=ValidUtil.validCreditCardName(nameStr);
		if(TextUtil.stringIsNotNull(nameTip)){
			name.startAnimation(shakeAnimation);
			name.requestFocus();
			name.setError(nameTip);
			return false;
		}
		String cardNumber=card_number.getText().toString();
		// Only a lowercase x triggers upper-casing, and the upper-cased copy is what gets
		// validated.
		if(cardNumber.indexOf("x")!=-1){
			cardNumber=cardNumber.toUpperCase();
		}
		String cardNumberTip=ValidUtil.validCardNumber(cardNumber);
		if(TextUtil.stringIsNotNull(cardNumberTip)){
			card_number.startAnimation(shakeAnimation);
			card_number.requestFocus();
			card_number.setError(cardNumberTip);
			return false;
		}
		String bankStr=bank.getText().toString();
		if(TextUtil.stringIsNull(bankStr)){
			bank.startAnimation(shakeAnimation);
			bank.requestFocus();
			bank.setError("请选择所属银行");
			return false;
		}
		String credit_card_number_str=credit_card_number.getText().toString();
		if(TextUtil.stringIsNull(credit_card_number_str)){
			credit_card_number.startAnimation(shakeAnimation);
			credit_card_number.requestFocus();
			credit_card_number.setError("请输入信用卡卡号");
			return false;
		}else if(credit_card_number_str.length()<15){
			credit_card_number.startAnimation(shakeAnimation);
			credit_card_number.requestFocus();
			credit_card_number.setError("请输入正确的信用卡卡号");
			return false;
		}
		String cvv2_id_str=cvv2_id.getText().toString();
		if(TextUtil.stringIsNull(cvv2_id_str)){
			cvv2_id.startAnimation(shakeAnimation);
			cvv2_id.requestFocus();
			cvv2_id.setError("请输入CVV2码");
			return false;
		}else if(cvv2_id_str.length()<3){
			cvv2_id.startAnimation(shakeAnimation);
			cvv2_id.requestFocus();
			cvv2_id.setError("请输入完整的CVV2码");
			return false;
		}
		String valid_str=valid.getText().toString();
		if(TextUtil.stringIsNull(valid_str)){
			valid.startAnimation(shakeAnimation);
			valid.requestFocus();
			valid.setError("请选择有效期");
			return false;
		}
		return flag = true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with RESULT_OK carries a BankInfoDetailVo under bean, the shape
		// BankSelectActivity returns. Its hotel bank id replaces bankId and the error on the bank
		// field is cleared.
		if(requestCode==0&&resultCode==RESULT_OK){
			BankInfoDetailVo bean = (BankInfoDetailVo)data.getSerializableExtra("bean");
			bankId=bean.getHotelBankId();
			bank.setText(bean.getBankName());
			bank.setError(null);
		}
	}
	//将02/18 转换为0218
	public static String formatValid(String valid_str) {
		// Needs a slash: without one the array has a single element and index 1 throws. Text after
		// a second slash is dropped; for example, 02/18 gives 02 and 18, joined as 0218.
		String[] valid_array=valid_str.split("/");
		StringBuilder builder=new StringBuilder();
		builder.append(valid_array[0]);
		builder.append(valid_array[1]);
		ItktLog.d("formatValid==="+valid_str+"===>"+builder.toString());
		return builder.toString();
	}
	//将0218转换为02/18 
	public static String resumeValidDate(String  validStr) {
		StringBuilder buidler=new StringBuilder();
		// validStr needs at least four characters, or substring throws; anything after the fourth
		// is dropped.
		buidler.append(validStr.substring(0,2));//02
		buidler.append("/");//02/
		buidler.append(validStr.substring(2,4));//02/18
		ItktLog.d("resumeValidDate==="+validStr+"===>"+buidler.toString());
		return buidler.toString();
	}
}
