/*
 * Registration form for a card that collects a name, sex, ID type and number, birthday, phone,
 * several contact fields and a mailing address. Radio-button listeners write the chosen sex and ID
 * type into string fields. On submit, confirm checks the fields in order and stops at the first
 * failure, focusing and shaking that field and showing an error. Only when every check passes does
 * submit send the values to the server in the background. On status 0 the user is forwarded to
 * HomeActivity. The phone field is prefilled from the logged-in user when the caller passes
 * isNotVip as false.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

/**
 * 智音卡注册
 */
public class SoulmatesCard extends AbstractActivity implements View.OnClickListener {

	/**
	 * sex stays empty until a sex button is checked, and confirm rejects an empty value. type
	 * starts at "1", the value the ID-card button sets, and becomes "0" for a passport.
	 */
	private String sex = "", type = "1";

	private Animation shakeAnimation;
	private EditText name, tv1, tv2, tv3, tv4, tv5, user_address;
	private RadioButton identity_card, passport, setManView, setWomanView;
	private WheelDatePicker user_birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soulmates_card);
		titleView.setText(getString(R.string.soulmates_card));
		initViews();
	}

	private void initViews() {
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		name = (EditText) findViewById(R.id.name);

		setManView = (RadioButton) findViewById(R.id.user_sex_man);
		setManView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

		identity_card = (RadioButton) findViewById(R.id.identity_card);
		passport = (RadioButton) findViewById(R.id.passport);

		// tv1 is only looked up further down. The listener runs on later check changes, by which
		// time tv1 is already set.
		identity_card.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					type = "1";
					tv1.setText("");
					// Switching the ID type clears the number, sets its length limit (18 for an ID
					// card, 30 for a passport) and removes any old error.
					tv1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
					tv1.setError(null);
				}
			}
		});

		passport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					type = "0";
					tv1.setText("");
					tv1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
					tv1.setError(null);
				}
			}
		});

		tv1 = (EditText) findViewById(R.id.tv1);
		user_birthday = (WheelDatePicker) findViewById(R.id.user_birthday);
		tv2 = (EditText) findViewById(R.id.tv2);
		// The default is true, so the phone is prefilled only when the caller explicitly passes
		// false.
		boolean isNotVip = getIntent().getBooleanExtra("isNotVip", true);
		if (!isNotVip) {
			String phone = ItktApplication.USER.getTelephone();
			if (TextUtil.stringIsNotNull(phone)) {
				tv2.setText(phone);
			}
		}

		tv3 = (EditText) findViewById(R.id.tv3);
		tv4 = (EditText) findViewById(R.id.tv4);
		tv5 = (EditText) findViewById(R.id.tv5);
		user_address = (EditText) findViewById(R.id.user_address);

		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (confirm()) {
				submit();
			}
			break;
		}
	}

	private void submit() {

		// The request sends the raw field texts. Unlike confirm, it does not strip spaces first.
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {
			@Override
			public BaseVo before(Void... params) throws Exception {
				BaseVo bean = RemoteImpl.getInstance().registeredForZhiYinCard(ItktApplication.USER_ID,
						name.getText().toString(), sex, type, tv1.getText().toString(), user_birthday.getText().toString(), tv2.getText().toString(),
						tv3.getText().toString(), tv4.getText().toString(), tv5.getText().toString(), user_address.getText().toString());
				return bean;
			}

			@Override
			public void after(BaseVo bean) {
				// The server message is shown in both cases, and only status 0 leaves the form for
				// HomeActivity.
				if (bean.getStatusCode() != 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					showShortToastMessage(bean.getMessage());
					Intent intent = new Intent(SoulmatesCard.this, HomeActivity.class);
					ItktUtil.intentForward(SoulmatesCard.this, intent);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Returns false at the first failed check, so the user sees one error at a time. The order is
	 * name, sex, ID number, birthday, phone, email, postcode, then address. tv3 is not checked.
	 */
	private boolean confirm() {
		boolean flag = false;

		// Each ValidUtil check returns a non-empty tip on failure, and that tip is used as the
		// field's error text.
		String nameTip = ValidUtil.validSoulmatesName(name.getText().toString().replace(" ", ""));
		if (TextUtil.stringIsNotNull(nameTip)) {
			name.requestFocus();
			name.startAnimation(shakeAnimation);
			name.setError(nameTip);
			return flag;
		}

		if (TextUtil.stringIsNull(sex)) {
			showShortToastMessage("请选择性别！");
			return flag;
		}

		String tv1_str = tv1.getText().toString().replace(" ", "");
		if (TextUtil.stringIsNull(tv1_str)) {
			tv1.requestFocus();
			tv1.startAnimation(shakeAnimation);
			tv1.setError("请填写证件号码！");
			return flag;
		} else {
			// Only ID-card numbers get a format check. A passport number only has to be non-empty.
			if (identity_card.isChecked()) {
				String tip = ValidUtil.validUserIdCode(tv1_str);
				if (TextUtil.stringIsNotNull(tip)) {
					tv1.requestFocus();
					tv1.startAnimation(shakeAnimation);
					tv1.setError(tip);
					return flag;
				}
			}
		}

		// The birthday comes from the wheel picker's text, so an empty value means no date was
		// chosen yet.
		String user_birthday_str = user_birthday.getText().toString();
		if (TextUtil.stringIsNull(user_birthday_str)) {
			showShortToastMessage("请选择出生日期！");
			return flag;
		}

		String tv2_str = tv2.getText().toString().replace(" ", "");
		String phoneTip = ValidUtil.validPhone(tv2_str);
		if (TextUtil.stringIsNotNull(phoneTip)) {
			tv2.requestFocus();
			tv2.startAnimation(shakeAnimation);
			tv2.setError(phoneTip);
			return flag;
		}

		// The email is optional and is validated only when something was typed.
		String email = tv4.getText().toString().replace(" ", "");
		if (TextUtil.stringIsNotNull(email)) {
			String emailTip = ValidUtil.validEmail(email);
			if (TextUtil.stringIsNotNull(emailTip)) {
				tv4.requestFocus();
				tv4.startAnimation(shakeAnimation);
				tv4.setError(emailTip);
				return flag;
			}
		}

		String tv5_str = tv5.getText().toString().replace(" ", "");
		// The postcode is always passed to the validator, even when empty.
		String postcodeTip = ValidUtil.validPostcode(tv5_str);
		if (TextUtil.stringIsNotNull(postcodeTip)) {
			tv5.requestFocus();
			tv5.startAnimation(shakeAnimation);
			tv5.setError(postcodeTip);
			return flag;
		}

		// Removing spaces first means an address made only of spaces counts as empty.
		String user_address_str = user_address.getText().toString().replace(" ", "");
		if (TextUtil.stringIsNull(user_address_str)) {
			user_address.requestFocus();
			user_address.startAnimation(shakeAnimation);
			user_address.setError("请填写邮寄地址！");
			return flag;
		}

		flag = true;
		return flag;
	}

}
