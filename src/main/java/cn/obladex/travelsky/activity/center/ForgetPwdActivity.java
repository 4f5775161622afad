/*
 * Resets a password through phone verification. The user first asks for an SMS code for the phone
 * number, then enters the code and the new password twice. submit checks the fields in order and
 * calls forgetPassword in a background task. On success it disables auto-login, clears the cached
 * member data and the shared USER and USER_ID, forwards to LoginActivity and finishes this screen
 * and every tracked LoginActivity. A successful code request starts a 30-second countdown on the
 * code button.
 */
package cn.obladex.travelsky.activity.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCountDownTimer;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

public class ForgetPwdActivity extends AbstractActivity implements View.OnClickListener {

	private EditText phoneView;
	private EditText pwdView;
	private EditText pwdConfirmView;
	/** 按钮 **/
	private Button validcodeBtn;
	/** 校验码 **/
	private EditText validcodeView;
	private Animation shakeAnimation;
	/**
	 * Kept so the anonymous listeners and tasks can pass the activity as a Context.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_forget_pwd);
		titleView.setText(getString(R.string.title_forget_pwd));
		context = this;
		shakeAnimation = ItktUtil.getShakeAnimation(context);
		initView();
	}

	private void initView() {
		// The launching screen may pass a phone number under "loginPhone"; if it is absent or
		// empty, the field stays blank.
		String defaultPhone = getIntent().getStringExtra("loginPhone");

		phoneView = (EditText) findViewById(R.id.user_phone);
		if (TextUtil.stringIsNotNull(defaultPhone)) {
			phoneView.setText(defaultPhone);
		}

		validcodeView = (EditText) findViewById(R.id.user_validcode);

		validcodeBtn = (Button) findViewById(R.id.btn_validcode);
		validcodeBtn.setOnClickListener(this);

		pwdView = (EditText) findViewById(R.id.user_pwd);
		pwdConfirmView = (EditText) findViewById(R.id.user_pwd_1);

		// The checkbox switches only the first password field between plain and masked text; the
		// confirm field always stays masked. Focus and selection are reset so the cursor sits at
		// the end of the text after each switch.
		final CheckBox showPwd = (CheckBox) findViewById(R.id.iv_id);
		showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 如果选中，显示密码
				if (isChecked) {
					pwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pwdView.requestFocus();
					pwdView.setSelection(pwdView.getText().length());
				} else {
					pwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pwdView.requestFocus();
					pwdView.setSelection(pwdView.getText().length());
				}
			}

		});

		Button submitBtn = (Button) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(this);

	}

	private void submit() {
		String phone = phoneView.getText().toString();
		// Each ValidUtil check returns a non-empty tip when the input is rejected. The first
		// failing field shakes, shows the tip and stops the submit.
		String phoneTip = ValidUtil.validPhone(phone);
		if (TextUtil.stringIsNotNull(phoneTip)) {
			phoneView.startAnimation(shakeAnimation);
			phoneView.setError(phoneTip);
			return;
		}
		String checkCode = validcodeView.getText().toString();
		String checkCodeTip = ValidUtil.validCheckCode(checkCode);
		if (TextUtil.stringIsNotNull(checkCodeTip)) {
			validcodeView.startAnimation(shakeAnimation);
			validcodeView.setError(checkCodeTip);
			return;
		}

		String pwd = pwdView.getText().toString();
		String pwdTip = ValidUtil.validPassword(pwd);
		if (TextUtil.stringIsNotNull(pwdTip)) {
			pwdView.startAnimation(shakeAnimation);
			pwdView.setError(pwdTip);
			return;
		}

		String pwdConfirmStr = pwdConfirmView.getText().toString();
		// The confirm text must pass the same password rules first and then equal pwd exactly.
		// Both branches also move focus to the confirm field.
		String pwdConfirm = ValidUtil.validPassword(pwdConfirmStr);
		if (TextUtil.stringIsNotNull(pwdConfirm)) {
			pwdConfirmView.startAnimation(shakeAnimation);
			pwdConfirmView.setError(pwdConfirm);
			pwdConfirmView.requestFocus();
			return;
		} else if (!pwd.equals(pwdConfirmStr)) {
			pwdConfirmView.startAnimation(shakeAnimation);
			pwdConfirmView.setError("两次密码输入不一致，请确认！");
			pwdConfirmView.requestFocus();
			return;
		}

		new ItktOtherAsyncTask<String, Void, BaseVo>("正在提交，请稍候...", true) {

			@Override
			public BaseVo before(String... params) throws Exception {
				// The order phone, pwd, checkCode comes from the execute call below.
				return RemoteImpl.getInstance().forgetPassword(params[0], params[1], params[2]);
			}

			@Override
			public void after(BaseVo baseVo) {
				if (baseVo.getStatusCode() == 0) {
					showShortToastMessage("操作成功,请重新登录");
					// 将上次登录设置为手动登录
					SharedPreferenceUtil.saveBoolean(context, "auto_login", false);
					// 将本地存储的会员信息清空
					FileLocalCache.delSerializableData(20, "memberInfoNew");
					// With these cleared, the app treats the user as logged out.
					ItktApplication.USER = null;
					ItktApplication.USER_ID = null;
					// The current intent is reused, so its extras, such as loginPhone, are passed
					// on to LoginActivity.
					Intent intent = getIntent();
					intent.setClass(context, LoginActivity.class);
					ItktUtil.intentForward(context, intent);
					ForgetPwdActivity.this.finish();
					// Finishes each LoginActivity listed in ItktUtil.ALL_ACTIVITY, so older login
					// screens do not remain behind the new one.
					for (Activity activity : ItktUtil.ALL_ACTIVITY) {
						if (activity instanceof LoginActivity) {
							activity.finish();
						}
					}
				} else {
					showShortToastMessage(baseVo.getMessage());
				}
			}

			@Override
			public void exception() {
			}

		}.execute(phone, pwd, checkCode);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;
		case R.id.btn_validcode:
			String phone = phoneView.getText().toString();
			// The phone is checked the same way as in submit before a code is requested, so an
			// invalid number never reaches the server.
			String phoneTip = ValidUtil.validPhone(phone);
			if (TextUtil.stringIsNotNull(phoneTip)) {
				phoneView.startAnimation(shakeAnimation);
				phoneView.setError(phoneTip);
				return;
			}
			new ItktOtherAsyncTask<String, Void, BaseVo>("正在获取验证码，请稍候...", true) {
				@Override
				public BaseVo before(String... params) throws Exception {
					return RemoteImpl.getInstance().getVerificationCode(params[0], 1);
				}

				@Override
				public void after(BaseVo baseVo) {
					if (baseVo.getStatusCode() == 0) {
						showShortToastMessage("验证码将以短信的形式发送到您的手机上");
						// 验证码按钮开始30秒倒计时
						setValidBtn();
					} else {
						showShortToastMessage(baseVo.getMessage());
					}
				}

				@Override
				public void exception() {
				}
			}.execute(new String[] { phone });
			break;
		}
	}

	/**
	 * 改变验证码按钮的文字颜色并开始30秒倒计时
	 */
	private void setValidBtn() {
		validcodeBtn.setTextColor(getResources().getColor(R.color.valid_code_clolor));
		// A total of 30,000 ms with a 1,000 ms interval gives 30 ticks; the timer receives the
		// button it works on.
		MyCountDownTimer downTimer = new MyCountDownTimer(30 * 1000, 1000, validcodeBtn, context);
		downTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
