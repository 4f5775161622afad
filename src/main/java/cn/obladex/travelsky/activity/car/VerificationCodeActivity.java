/*
 * Asks the server to send an SMS verification code to the phone number from the intent and
 * collects the code the user types. A code is requested as soon as the screen opens and again with
 * the resend button; each success stores the returned ValidCodeVo and starts a countdown on that
 * button. Submitting needs a non-empty entry and a stored ValidCodeVo. The typed code is written
 * into that object, and it is forwarded with the car and model extras to CarServiceActivity, which
 * sends it with its service query.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.car.ValidCodeVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCountDownTimer;
import cn.obladex.travelsky.utils.TextUtil;

/**
 * 
 * 类描述：验证码匹配
 */
public class VerificationCodeActivity extends AbstractActivity implements
		View.OnClickListener {
	private EditText validcodeView;
	private Button validcodeBtn;
	private String code;
	private ValidCodeVo validCodeVo;
	private String telphone;
	private CarVo carVo;
	private CarModelVo carModelVo;
	private boolean isNotVip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_code);
		titleView.setText(R.string.car_verif);
		initRescouce();
		getValidCode();
	}

	/**
	 * 初始化资源
	 */
	private void initRescouce() {
		Intent bundle = getIntent();
		if (bundle != null) {
			telphone = bundle.getStringExtra("telphone");
			carVo = (CarVo) bundle.getSerializableExtra("carParam");
			carModelVo = (CarModelVo) bundle.getSerializableExtra("carType");
			// Without an intent, telphone stays null, and both the label and the code request use
			// that null.
			isNotVip = bundle.getBooleanExtra("isNotVip", false);
		}
		TextView telTv = (TextView) findViewById(R.id.tel_id);
		telTv.setText("手机号："+telphone);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		validcodeView = (EditText) findViewById(R.id.user_validcode);
		validcodeBtn = (Button) findViewById(R.id.btn_validcode);
		validcodeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_submit:
			String validCodeStr = validcodeView.getText().toString();
			if (TextUtil.stringIsNull(validCodeStr)) {
				showShortToastMessage("请输入验证码！");
				break;
			}
			//验证码
			if (validCodeVo == null) {
				showShortToastMessage("请先获取验证码！");
				break;
			}
			// The server's code in the object is replaced with the user's input, which is what
			// gets sent on.
			validCodeVo.setValidCode(validCodeStr);
			intent = new Intent(this, CarServiceActivity.class);
			intent.putExtra("carParam", carVo);
			intent.putExtra("carType", carModelVo);
			intent.putExtra("validCodeVo",validCodeVo);
			intent.putExtra("isNotVip", isNotVip);
			ItktUtil.intentForward(this, intent);
			break;
		case R.id.btn_validcode:
			getValidCode();
			break;
		}
	}

	public void getValidCode() {
		new ItktOtherAsyncTask<String, Void, ValidCodeVo>("正在获取验证码，请稍候...",true) {

			@Override
			public ValidCodeVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().getValidCode(params[0]);
			}

			@Override
			public void after(ValidCodeVo result) {
				// Only a status of 0 replaces validCodeVo and starts the countdown. A failed
				// resend keeps any earlier ValidCodeVo, so submitting can still use it.
				if (result.getStatusCode() == 0) {
					validCodeVo = result;
					showShortToastMessage("验证码将以短信的形式发送到您的手机上");
					setValidBtn();
					code = result.getValidCode();
				} else {
					showShortToastMessage(result.getMessage());
				}

			}
			@Override
			public void exception() {
			}
		}.execute(telphone);
	}

	private void setValidBtn() {
		validcodeBtn.setTextColor(getResources().getColor(
				R.color.valid_code_clolor));
		// Counts down 90000 ms in 1000 ms ticks on the resend button, that is 90 ticks.
		MyCountDownTimer timeCount = new MyCountDownTimer(90000, 1000, validcodeBtn,
		this);
		timeCount.start();
	}

}
