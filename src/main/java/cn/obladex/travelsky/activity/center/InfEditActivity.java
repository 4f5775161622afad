/*
 * Loads the logged-in member's profile into editable fields and sends the edited values back to
 * the remote service. onCreate sets the layout and shake animation, then initView binds the views,
 * starts an async fetch for ItktApplication.USER_ID whose after callback fills the fields, and
 * wires the submit button to editInfo. editInfo checks the non-empty fields in a fixed order; the
 * first failure shakes that field, shows its error and scrolls to it, and nothing is sent.
 * Otherwise a second async task submits nine values and closes the screen on success. The sex
 * field is shared between the radio listeners and the submit step.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

/**
 * 个人信息编辑
 *
 */
public class InfEditActivity extends AbstractActivity {
	private ScrollView scrollView;
	private Context context;
	private Animation shakeAnimation;
	private EditText nameView, cardNumberView, emailView, addressView, postcodeView;
	private WheelDatePicker birthdayView;
	private RadioButton setManView, setWomanView;
	/**性别:0男，1女*/
	private String sex = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_inf_edit);
		titleView.setText(getString(R.string.title_inf_edit));

		context = this;
		shakeAnimation = ItktUtil.getShakeAnimation(context);

		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.side_bar);

		TextView phoneView = (TextView) findViewById(R.id.user_phone);
		phoneView.setText(ItktApplication.USER.getTelephone());

		nameView = (EditText) findViewById(R.id.user_name);
		setManView = (RadioButton) findViewById(R.id.user_sex_man);
		setManView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check writes the value; an uncheck leaves it alone, so it holds whichever
				// button was checked last.
				if (isChecked) {
					sex = "0";
				}
			}
		});
		
		setWomanView = (RadioButton) findViewById(R.id.user_sex_woman);
		setWomanView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sex = "1";
				}
			}
		});
		birthdayView = (WheelDatePicker) findViewById(R.id.user_birthday);
		cardNumberView = (EditText) findViewById(R.id.user_card_number);
		emailView = (EditText) findViewById(R.id.user_email);
		addressView = (EditText) findViewById(R.id.user_address);
		postcodeView = (EditText) findViewById(R.id.user_postcode);

		//获取个人信息
		new ItktOtherAsyncTask<String, Void, MemberInfoVo>(true) {
			@Override
			public MemberInfoVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().getPersonalInformation(params[0]);
			}

			@Override
			public void after(MemberInfoVo memberInfo) {
				// A status code of 0 is treated as success; any other code shows the server's
				// message and leaves the fields empty.
				if (memberInfo.getStatusCode() == 0) {
					nameView.setText(memberInfo.getName());
					// Puts the cursor after the loaded name so typing appends to it.
					nameView.setSelection(nameView.getText().length());
					// setChecked fires the listeners above, so sex is filled from the profile even
					// if the user never touches the buttons; any value other than "0" or "1"
					// leaves both unchecked.
					if ("0".equals(memberInfo.getSex())) {
						setManView.setChecked(true);
					} else if ("1".equals(memberInfo.getSex())) {
						setWomanView.setChecked(true);
					}
					birthdayView.setText(memberInfo.getBirthday());
					cardNumberView.setText(memberInfo.getCardNo());
					emailView.setText(memberInfo.getEmail());
					addressView.setText(memberInfo.getPostalAddress());
					postcodeView.setText(memberInfo.getPostCode());
				} else {
					showShortToastMessage(memberInfo.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute(ItktApplication.USER_ID);
		
		Button submitBtn = (Button) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editInfo();
			}
		});
	}
	
	/**
	 * 修改个人信息
	 */
	private void editInfo(){
		// An empty name skips every name check; the ValidUtil validators return a non-empty tip
		// only when the input is invalid.
		String name = nameView.getText().toString();
		if(TextUtil.stringIsNotNull(name)){
			String nameTip = ValidUtil.validName(name);
			if (TextUtil.stringIsNotNull(nameTip)) {
				nameView.startAnimation(shakeAnimation);
				nameView.setError(nameTip);
				int[] location = ItktUtil.getViewXYOnScreen(nameView);
				scrollView.scrollTo(location[0], location[1]);
		return;
	}
			// The limit of 55 is measured with TextUtil.getTextLength, not String.length.
			if(TextUtil.getTextLength(name)>55){
				nameView.startAnimation(shakeAnimation);
				nameView.setError("姓名长度最多27个汉字或55个字符");
				int[] location = ItktUtil.getViewXYOnScreen(nameView);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
		}
		
		String cardNumber = cardNumberView.getText().toString();
		if(TextUtil.stringIsNotNull(cardNumber)){
			// Uppercasing the whole string lets a trailing lowercase x pass validation, and the
			// uppercased form is the one submitted, e.g. "...123x" becomes "...123X".
			if(cardNumber.indexOf("x") != -1){
				cardNumber = cardNumber.toUpperCase();
			}
			String cardNumberTip = ValidUtil.validUserIdCode(cardNumber);
			if (TextUtil.stringIsNotNull(cardNumberTip)) {
				cardNumberView.startAnimation(shakeAnimation);
				cardNumberView.setError(cardNumberTip);
				int[] location = ItktUtil.getViewXYOnScreen(cardNumberView);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
		}
		
		String email = emailView.getText().toString();
		if(TextUtil.stringIsNotNull(email)){
			String emailTip = ValidUtil.validEmail(email);
			if (TextUtil.stringIsNotNull(emailTip)) {
				emailView.startAnimation(shakeAnimation);
				emailView.setError(emailTip);
				int[] location = ItktUtil.getViewXYOnScreen(emailView);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
		}
		// The birthday is taken from the date picker without its own check; it is used only in the
		// ID cross-check and the submission.
		final String birthday = birthdayView.getText().toString();
		String address = addressView.getText().toString();
		// There is no return here; the else branch holds the rest of the method, so an over-long
		// address stops submission just as the returns above do.
		if(TextUtil.stringIsNotNull(address) && TextUtil.getTextLength(address)>80){
			addressView.startAnimation(shakeAnimation);
			addressView.setError("地址长度最多40个汉字或80个字符");
			int[] location = ItktUtil.getViewXYOnScreen(addressView);
			scrollView.scrollTo(location[0], location[1]);
		}else{
		String postcode = postcodeView.getText().toString();
		if(TextUtil.stringIsNotNull(postcode)){
			String postcodeTip = ValidUtil.validPostcode(postcode);
			if (TextUtil.stringIsNotNull(postcodeTip)) {
				postcodeView.startAnimation(shakeAnimation);
				postcodeView.setError(postcodeTip);
				int[] location = ItktUtil.getViewXYOnScreen(postcodeView);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
		}
		// Characters 7 to 14 of the ID number are compared with the birthday without dashes, e.g.
		// birthday "1990-05-12" gives "19900512", which must equal cardNumber.substring(6, 14).
		// The check runs only when both are filled.
		if(TextUtil.stringIsNotNull(birthday) && TextUtil.stringIsNotNull(cardNumber)){
			String birth = birthday.replace("-", "");
			String card = cardNumber.substring(6, 14);
			if(!birth.equals(card)){
				showShortToastMessage("生日与身份证号码不一致");
				return;
			}
			
		}
		
		
		// The order of the execute arguments below must match the positional parameters passed to
		// editPersonalInformation in before.
		new ItktOtherAsyncTask<String, Void, BaseVo>("正在提交，请稍候...", true) {
			@Override
			public BaseVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().editPersonalInformation(params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6],params[7],params[8]);
			}

			@Override
			public void after(BaseVo baseVo) {
				// On success the screen closes; on failure it stays open with the server message
				// so the user can correct and resubmit.
				if (baseVo.getStatusCode() == 0) {
					showShortToastMessage("修改个人信息成功");
					finish();
				} else {
					showShortToastMessage(baseVo.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute(ItktApplication.USER_ID, name, email, sex,birthday, address, postcode,"0",cardNumber);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
