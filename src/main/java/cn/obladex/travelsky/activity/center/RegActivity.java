/*
 * Registers a member from a phone number, SMS code, password and optional referral number, then
 * signs them in locally and routes on. initView reads the fromHome and fromGuide extras, restyles
 * the title buttons on first launch and wires the code and submit buttons. onClick either requests
 * a verification code, starting a 30-second countdown on success, or calls reg. reg validates the
 * fields, stopping at the first error, then posts the registration off the UI thread. On success
 * it fills ItktApplication's user state, caches credentials and picks the next screen from the
 * Intent extras.
 */
package cn.obladex.travelsky.activity.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.EncryptionUtil;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCountDownTimer;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

import java.util.Date;

public class RegActivity extends AbstractActivity implements View.OnClickListener {
	
	/** 手机号码 **/
	private EditText phoneView;
	/** 密码 **/
	private EditText pwdView;
	/** 密码1 **/
	private EditText pwdConfirmView;
	/** 验证码 **/
	private EditText validcodeView;
	/** 验证码Btn **/
	private Button validcodeBtn;
	/** 推荐人手机号 **/
	private EditText recommondNumberView;
	/** 动画 **/
	private Animation shakeAnimation;
	// 上下文环境
	private Context context;
	// ScrollView
	private ScrollView scrollView;
	/**
	 * Holds the launching Intent. The success path in reg re-reads it from getIntent and sets a
	 * target class on it before forwarding.
	 */
	private Intent intent;

	/**
	 * Read from the fromHome extra; it selects the closing animation whenever this screen is left.
	 */
	private boolean fromHome = false;
	// 引导页进来的Activity
	private boolean fromGuide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_reg);
		titleView.setText(getString(R.string.title_reg));
		context = this;
		shakeAnimation = ItktUtil.getShakeAnimation(context);
		initView();
	}

	private void initView() {
		intent = getIntent();
		
		fromHome = intent.getBooleanExtra("fromHome", false);
		
		fromGuide = intent.getBooleanExtra("fromGuide", false);
		

		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The animation is applied right after finish, so it replaces the default exit
				// transition.
				if(fromHome) {
					overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
				}
				// Opens HomeActivity with the launching Intent, so its extras are carried over.
				if (fromGuide) {
					Intent intent = getIntent();
					intent.setClass(RegActivity.this, HomeActivity.class);
					ItktUtil.intentForward(RegActivity.this, intent);
				}
			}
		});
		
		// 如果是首次点亮
		if (ItktApplication.IS_FIRST) {
			// On first launch, the right title button is restyled and relabelled as a login
			// button; its click handler below branches on the same flag.
			Button buttonRight = (Button) findViewById(R.id.title_but_right);
			buttonRight
					.setBackgroundResource(R.drawable.top_btn_selector);
			buttonRight.setText("登录");
			buttonRight.setTextColor(getResources().getColor(R.drawable.base_text_color_counter));
		}
		
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ItktApplication.IS_FIRST) {
					// On first launch, this goes to the login screen with fromGuide passed along,
					// then closes this screen.
					Intent intent = getIntent();
					intent.putExtra("fromGuide", fromGuide);
					ItktUtil.intentForward(context, LoginActivity.class,
							intent);
					finish();
				} else {
					// 回到首页，已存在的首页移到栈顶
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					ItktUtil.intentForward(RegActivity.this, HomeActivity.class, intent);
					finish();
					if (fromHome) {
						 overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
					}
				}
			}
		});
		
		scrollView = (ScrollView) findViewById(R.id.scroll_screen);
		phoneView = (EditText) findViewById(R.id.user_phone);
		
		validcodeView = (EditText) findViewById(R.id.user_validcode);
		validcodeBtn = (Button) findViewById(R.id.btn_validcode);
		validcodeBtn.setOnClickListener(this);
		
		pwdView = (EditText) findViewById(R.id.user_pwd);
		pwdConfirmView = (EditText) findViewById(R.id.user_pwd_1);
		recommondNumberView = (EditText) findViewById(R.id.user_recommond_number);
		Button btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * 注册
	 */
	private void reg() {
		String phone = phoneView.getText().toString();
		// Each check follows the same pattern: shake the field, set its error, scroll to its
		// on-screen position and return. So only the first failing field, in screen order, is
		// reported.
		String validPhoneTip = ValidUtil.validPhone(phone);
		if (TextUtil.stringIsNotNull(validPhoneTip)) {
			phoneView.startAnimation(shakeAnimation);
			phoneView.setError(validPhoneTip);
			int[] xyArray = ItktUtil.getViewXYOnScreen(phoneView);
			scrollView.scrollTo(xyArray[0], xyArray[1]);
			return;
		}

		String validcode = validcodeView.getText().toString();
		String validValidCodeTip = ValidUtil.validCheckCode(validcode);
		if (TextUtil.stringIsNotNull(validValidCodeTip)) {
			validcodeView.startAnimation(shakeAnimation);
			validcodeView.setError(validValidCodeTip);
			int[] xyArray = ItktUtil.getViewXYOnScreen(validcodeView);
			scrollView.scrollTo(xyArray[0], xyArray[1]);
			return;
		}

		final String pwd = pwdView.getText().toString();
		String validPwdTip = ValidUtil.validPassword(pwd);
		if (TextUtil.stringIsNotNull(validPwdTip)) {
			pwdView.startAnimation(shakeAnimation);
			pwdView.setError(validPwdTip);
			int[] xyArray = ItktUtil.getViewXYOnScreen(pwdView);
			scrollView.scrollTo(xyArray[0], xyArray[1]);
			return;
		}

		String pwdConfirmStr = pwdConfirmView.getText().toString();
		// The confirmation is checked against the same password rules before the equality test, so
		// a rule violation there is reported ahead of a mismatch.
		String validPwdConfirmTip = ValidUtil.validPassword(pwdConfirmStr);
		if (TextUtil.stringIsNotNull(validPwdConfirmTip)) {
			pwdConfirmView.startAnimation(shakeAnimation);
			pwdConfirmView.setError(validPwdConfirmTip);
			int[] xyArray = ItktUtil.getViewXYOnScreen(pwdConfirmView);
			scrollView.scrollTo(xyArray[0], xyArray[1]);
			return;
		}

		if (!pwd.equals(pwdConfirmStr)) {
			pwdConfirmView.startAnimation(shakeAnimation);
			pwdConfirmView.setError("两次密码输入不一致，请确认！");
			int[] xyArray = ItktUtil.getViewXYOnScreen(pwdConfirmView);
			scrollView.scrollTo(xyArray[0], xyArray[1]);
			return;
		}
		String recommendCode = recommondNumberView.getText().toString();
		// The referral field is optional: empty input skips the check. Otherwise the length must
		// be exactly 6 or 11, so an 8-character entry is rejected.
		if (TextUtil.stringIsNotNull(recommendCode)) {
			if (recommendCode.length() != 6 && recommendCode.length() != 11) {
				recommondNumberView.startAnimation(shakeAnimation);
				recommondNumberView.setError("请输入11位手机号码或6位渠道号码");
				int[] xyArray = ItktUtil.getViewXYOnScreen(recommondNumberView);
				scrollView.scrollTo(xyArray[0], xyArray[1]);
				return;
			}
		}

		// execute receives phone, password, code and referral in that order, matching params[0] to
		// params[3] in before.
		new ItktOtherAsyncTask<String, Void, BaseVo>("正在提交注册，请稍候...", true) {

			@Override
			public BaseVo before(String... params) throws Exception {
				
				// When the activation preference reads false, the configuration is fetched first.
				// Only a positive maxFlyNum is stored; zero or negative leaves the saved value
				// untouched.
				boolean flag = SharedPreferenceUtil.getBoolean(getApplicationContext(), "activation");
				if (!flag) {
					SettingVo settingVo = RemoteImpl.getInstance().getConfiguration(getCurrentVersionCode(), ItktApplication.USER_ID);
					if (settingVo.getMaxFlyNum() > 0) {
						SharedPreferenceUtil.saveInt(RegActivity.this, "maxFlyNum", settingVo.getMaxFlyNum());
					}						
				}
				
				return RemoteImpl.getInstance().memberRegister(params[0],
						params[1], params[2], params[3]);
			}

			@Override
			public void after(BaseVo baseVo) {
				// Status 0 is success; any other code only toasts the server message.
				if (baseVo.getStatusCode() == 0) {
					// The first-launch flag is cleared both in memory and in the cached SettingVo,
					// so the change is persisted.
					ItktApplication.IS_FIRST = false;
					SettingVo settingVo = ItktApplication.SETTING_VO;
					if (settingVo != null) {
						settingVo.setFirst(false);
						FileLocalCache.setSerializableData(20, settingVo,
								"settingVo");
					}
					
					ItktApplication.THE_LAST_TIME = (new Date()).getTime();
					
					showShortToastMessage(baseVo.getMessage()); // 接收到的Server下发的信息
					
					// The local user record is built from the entered phone and the userId the
					// server returned, and becomes the current user. The unpaid-order count is
					// reset to 0.
					MemberInfoVo memberInfoVo = new MemberInfoVo();
					memberInfoVo.setTelephone(phone);
					memberInfoVo.setUserId(baseVo.getUserId());
					ItktApplication.USER = memberInfoVo;
					FileLocalCache.setSerializableData(
							20,
							memberInfoVo,
							"memberInfoNew");
					ItktApplication.USER_ID = memberInfoVo.getUserId(); // 保存用户ID
					ItktApplication.UNPAID_ORDERS = 0;
					
					// The phone and the encrypted password are saved under login_phone and
					// login_pwd. If encryption throws, only the password is skipped and
					// registration still completes.
					SharedPreferenceUtil.saveString(context, "login_phone", phone);
					try {
						EncryptionUtil encryptUtil = new EncryptionUtil();
						String encryptPassword = encryptUtil.encrypt(pwd);
						SharedPreferenceUtil.saveString(context, "login_pwd", encryptPassword);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// ---- 判断该页面 从哪里进来的 后者要进入哪里
					intent = getIntent();
					// Routing order: fromGuide goes to HomeActivity. Otherwise activityReturn sets
					// the result code from activityReturnResultcode (default 0) and closes.
					// Otherwise validateDate forwards to the class in validateIntentTarget.
					// Otherwise the member center opens and every activity in regPageList is
					// finished.
					boolean isReturn = intent.getBooleanExtra("activityReturn",
							false);
					boolean isValidateLogin = intent.getBooleanExtra(
							"validateDate", false);
					if (fromGuide) {
						intent.setClass(RegActivity.this , HomeActivity.class);
						ItktUtil.intentForward(RegActivity.this, intent);
					} else {
						if (isReturn) {
							int returnValue = intent.getIntExtra(
									"activityReturnResultcode", 0);
							setResult(returnValue);
							
						} else {
							if (isValidateLogin) {
								// 获得后者要进入的Activity
								@SuppressWarnings("unchecked")
								Class<Activity> targetClazz = (Class<Activity>) intent
										.getSerializableExtra("validateIntentTarget");
								intent.setClass(context, targetClazz);
								ItktUtil.intentForward(context, intent);
								
							// 默认跳转会员中心
							} else {
								ItktUtil.intentForward(context, CenterActivity.class);
								if (ItktUtil.listIsNotNull(ItktApplication.regPageList)) {
									for (int i = 0; i < ItktApplication.regPageList
											.size(); i++) {
										Activity activity = ItktApplication.regPageList
												.get(i);
										activity.finish();
									}
								}
							}
						}						
					}
					// In every success branch, this screen and any LoginActivity in
					// ItktUtil.ALL_ACTIVITY are finished.
					finish();
					for (Activity activity : ItktUtil.ALL_ACTIVITY) {
						if (activity instanceof LoginActivity) {
							activity.finish();
						}
					}
				} else {
					showShortToastMessage(baseVo.getMessage());// 显示后台服务返回的信息
				}
			}

			@Override
			public void exception() {
			}
		}.execute(phone, pwd, validcode, recommendCode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			reg();
			break;
		case R.id.btn_validcode:
			// Requesting a code repeats only the phone check, without scrolling, and calls
			// getVerificationCode with type 0.
			String phone = phoneView.getText().toString();
			String validPhoneTip = ValidUtil.validPhone(phone);
			if (TextUtil.stringIsNotNull(validPhoneTip)) {
				phoneView.startAnimation(shakeAnimation);
				phoneView.setError(validPhoneTip);
				return;
			}
			new ItktOtherAsyncTask<String, Void, BaseVo>("正在获取验证码，请稍候...", true) {
				@Override
				public BaseVo before(String... params) throws Exception {
					return RemoteImpl.getInstance().getVerificationCode(
							params[0], 0);
				}
	
				@Override
				public void after(BaseVo baseVo) {
					if (baseVo.getStatusCode() == 0) {
						showShortToastMessage("验证码将以短信的形式发送到您的手机上");
						setValidBtn();
					} else {
						showShortToastMessage(baseVo.getMessage());
					}
				}
	
				@Override
				public void exception() {
				}
			}.execute(phone);
			break;
		}
	}

	private void setValidBtn() {
		validcodeBtn.setTextColor(getResources().getColor(R.color.valid_code_clolor));
		// A total of 30000 ms with 1000 ms ticks gives a 30-tick countdown driven on the code
		// button.
		new MyCountDownTimer(30000, 1000, validcodeBtn, context).start();;
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. The animation and HomeActivity launch then follow the
		// same rules as the left title button.
		super.onBackPressed();
		
		if(fromHome) {
			overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
		}
		if(fromGuide) {
			Intent intent = getIntent();
			intent.setClass(this, HomeActivity.class);
			ItktUtil.intentForward(this, intent);
			finish();
		}
	}
	
	/**
	 * 获取当前客户端版本信息
	 */
	public int getCurrentVersionCode() {
		// Stays 0 if the package lookup throws. reg sends this value to getConfiguration.
		int version = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			 version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();

	}
	
}
