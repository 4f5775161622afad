/*
 * Login screen: checks the phone and password, calls memberLogin, and on success stores the member
 * in ItktApplication's static fields, caches it to a local file and saves the phone and encrypted
 * password in shared preferences. The extras of the launching intent decide where it goes next:
 * back to the caller with a result code, forward to a target activity, or to CenterActivity. Other
 * extras change the screen itself: showVip reveals a button that continues without logging in,
 * fromHome and fromGuide change how the back actions leave, and timeoutExitValidate sends the left
 * button and back press to goHome. The same intent object is reused and retargeted for forwarding,
 * so its extras travel on to the next screen.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.car.CarAddPersonActivity;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.EncryptionUtil;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

import java.util.Date;

/**
 * 登录类
 * 
 */
public class LoginActivity extends AbstractActivity implements View.OnClickListener {
	private EditText userPhoneView, userPwdView;
	private Context context;
	/**
	 * The launching intent; the register and forgot-password branches retarget it with setClass
	 * and forward it, and login later reads its navigation extras.
	 */
	private Intent intent;
	private Animation shakeAnimation;
	/** 是否自动登录 */
	private CheckBox autoLoginView;
	private boolean isTimeoutExitValidate;//超时退出验证登录，是通过模板按钮返回退出
	  private boolean fromHome = false;//来自首页
      private boolean fromGuide = false;//直接跳转的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_login);

		context = this;
		// When showVip is set, a hidden block and its bt_id button become visible and the title
		// changes.
		boolean showVip = getIntent().getBooleanExtra("showVip", false);
		if(showVip){
			findViewById(R.id.ll_id).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_id).setOnClickListener(this);
			titleView.setText("登录/预订");
		}else{
			titleView.setText(getString(R.string.title_login));
		}
		shakeAnimation = ItktUtil.getShakeAnimation(context);

		initView();
		ItktApplication.regPageList.add(this);//添加到集合
		intent = getIntent();
		fromHome = intent.getBooleanExtra("fromHome", false);
		fromGuide = intent.getBooleanExtra("fromGuide", false);
		// Finishes the screen; with fromHome it plays the closing animation, and with fromGuide it
		// reopens HomeActivity using the same intent so its extras carry over.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if(fromHome){
                    overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
                }
                if(fromGuide){
                    Intent intent = getIntent();
                    intent.setClass(context, HomeActivity.class);
                    ItktUtil.intentForward(context, intent);
                }
            }
        });
		templateButtonRight.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                // REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(context, HomeActivity.class,intent);
				finish();
				if(fromHome){
	                overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
	            }
			}
		});
		
		//超时退出验证
		isTimeoutExitValidate = intent.getBooleanExtra("timeoutExitValidate", false);
		// Replaces the left-button listener set above with onClick, so this must run after that
		// assignment.
		if(isTimeoutExitValidate){
			templateButtonLeft.setOnClickListener(this);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		findViewById(R.id.custom_linearylay1_id).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.rl_id).setOnClickListener(this);

		userPhoneView = (EditText) findViewById(R.id.user_phone);


		//上次登录手机号码
		String loginPhone = SharedPreferenceUtil.getString(context, "login_phone");
		if(TextUtil.stringIsNotNull(loginPhone)){
			userPhoneView.setText(loginPhone);
		}
		
		userPwdView = (EditText) findViewById(R.id.user_pwd);

		autoLoginView = (CheckBox) findViewById(R.id.iv_id);
		// Checking the box only shows a confirmation dialog; the auto_login flag is written only
		// after a successful login, and unchecking writes nothing.
		autoLoginView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if(isChecked){
					showConfirmDialog(
							getString(R.string.login_auto_login),
							getString(R.string.login_auto_login_tip),
							getString(R.string.btn_sure_text));
				}
			}
			
		});
	}

	/**
	 * 登录
	 */
	private void login() {
		// The password is checked only after the phone passes, and the request is sent only when
		// both pass.
		final String phone = userPhoneView.getText().toString();
		String phoneTip = ValidUtil.validPhone(phone);
		if (TextUtil.stringIsNotNull(phoneTip)) {
			userPhoneView.startAnimation(shakeAnimation);
			userPhoneView.setError(phoneTip);
		} else {
			final String pwd = userPwdView.getText().toString();
			String pwdTip = ValidUtil.validPassword(pwd);
			if (TextUtil.stringIsNotNull(pwdTip)) {
				userPwdView.startAnimation(shakeAnimation);
				userPwdView.setError(pwdTip);
			} else {
				// 登录
				new ItktOtherAsyncTask<String, Void, MemberInfoVo>("正在登录，请稍候...", true) {
					@Override
					public MemberInfoVo before(String... params) throws Exception {
						return RemoteImpl.getInstance().memberLogin(params[0],params[1]);
					}

					@Override
					public void after(MemberInfoVo memberInfoVo) {
						// A non-zero status shows the server message and caches nothing, leaving
						// the user on this screen.
						if (memberInfoVo.getStatusCode() != 0) {
							showShortToastMessage(memberInfoVo.getMessage());
						} else {
							ItktApplication.IS_FIRST = false;
							// 最近一次登录时间
							ItktApplication.THE_LAST_TIME = new Date().getTime();
							// 未支付订单数量
							ItktApplication.UNPAID_ORDERS = memberInfoVo.getUnpaidOrders();
							
							//手动填入电话号码
							memberInfoVo.setTelephone(phone);
							
							// 缓存登录信息
							 if(autoLoginView.isChecked()){
					              // The flag is only ever set to true here, never cleared.
					              SharedPreferenceUtil.saveBoolean(context, "auto_login", true);
							 }
							FileLocalCache.setSerializableData(20, memberInfoVo, "memberInfoNew");
							ItktApplication.USER = memberInfoVo;
							ItktApplication.USER_ID = memberInfoVo.getUserId();

							// 保存手机号码
							SharedPreferenceUtil.saveString(context,"login_phone", phone);
							// If encryption fails the trace is printed and login still completes;
							// only the saved password is skipped.
							try {
								EncryptionUtil encryptionUtil = new EncryptionUtil();
								String newPwd = encryptionUtil.encrypt(pwd);
								// 保存密码
								SharedPreferenceUtil.saveString(context,"login_pwd", newPwd);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// With activityReturn, the caller gets activityReturnResultcode
							// (default 0) unless this is a timeout validation, in which case no
							// result is set. Without it, validateDate forwards the same intent to
							// the class in validateIntentTarget, and otherwise CenterActivity
							// opens. Every path then finishes this screen.
							boolean isReturn = intent.getBooleanExtra("activityReturn", false);
							boolean isValidateLogin = intent.getBooleanExtra("validateDate", false);
							if(isReturn){
								if(!isTimeoutExitValidate){
									int resultCode = intent.getIntExtra("activityReturnResultcode", 0); 
									setResult(resultCode);
								}
							}else{
								if(isValidateLogin){
									Class<?> targetClazz = (Class<?>)intent.getSerializableExtra("validateIntentTarget");
									intent.setClass(context, targetClazz);
									ItktUtil.intentForward(context, intent);
								}else{
									ItktUtil.intentForward(context,CenterActivity.class);
								}
							}
							finish();
						}
					}
					@Override
					public void exception() {
					}
				}.execute(phone,pwd);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_but_left:
				goHome();
				break;
			case R.id.btn_submit://登陆
				login();
				break;
			// 注册
			case R.id.rl_id:
				// Reuses the launching intent so its extras reach the registration screen.
				intent = getIntent();
				intent.setClass(LoginActivity.this, RegActivity.class);
				ItktUtil.intentForward(context, intent);
				break;
			// 忘记密码
			case R.id.custom_linearylay1_id:
				String phone = userPhoneView.getText().toString();
				intent = getIntent();
				intent.setClass(context, ForgetPwdActivity.class);
				// The typed phone is passed on only when non-empty, so the next screen can prefill
				// it.
				if(TextUtil.stringIsNotNull(phone)){
					intent.putExtra("loginPhone", phone);
				}
				ItktUtil.intentForward(context, intent);
				break;
			case R.id.bt_id:
				// A local variable shadowing the field; it still refers to the launching intent,
				// which is retargeted here.
				Intent intent = getIntent();
				boolean fromCarTypeSelect = intent.getBooleanExtra("fromCarTypeSelect", false);
				// From the car type flow, the user goes to CarAddPersonActivity with carRentType
				// 3; otherwise to the class in validateIntentTarget. Both carry isNotVip as true
				// and close this screen.
				if(fromCarTypeSelect){
					intent.setClass(context,CarAddPersonActivity.class);
					intent.putExtra("carRentType", 3);
				}else{
					Class<?> targetClazz = (Class<?>) getIntent().getSerializableExtra("validateIntentTarget");
					intent.setClass(context, targetClazz);
				}
				intent.putExtra("isNotVip", true);
				ItktUtil.intentForward(context, intent);
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// During timeout validation, back goes to goHome instead of popping the screen; otherwise
		// it behaves like the left title button.
		if(isTimeoutExitValidate){
			goHome();
		}else{
		super.onBackPressed();
		if(fromHome){
            overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
        }
        if(fromGuide){
            Intent intent = getIntent();
            intent.setClass(this, HomeActivity.class);
            ItktUtil.intentForward(this, intent);
            finish();
        }
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
