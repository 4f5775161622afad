/*
 * Lets a signed-in user change their password and then forces a fresh login. The old and new
 * passwords must each be at least 6 characters, and the confirmation field must pass ValidUtil and
 * match the new password. Only then is the user id, old password and new password sent to
 * RemoteImpl.updatePassword in a background task. On success the cached login state is cleared and
 * every activity in ItktApplication.memeberList is finished.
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
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

/**
 * 修改密碼
 */
public class ModifyPwdActivity extends AbstractActivity {
	private EditText pwdConfirmView, newPwdView, oldPwdView;
	private Animation shakeAnimation;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_modify_pwd);
		titleView.setText(getString(R.string.title_modify_pwd));
		context = this;
		shakeAnimation = ItktUtil.getShakeAnimation(context);
		// Registering here lets a successful change finish this screen along with the other listed
		// activities.
		ItktApplication.memeberList.add(this);
		initView();
	}
	private void initView() {
		oldPwdView = (EditText) findViewById(R.id.user_pwd);
		newPwdView = (EditText) findViewById(R.id.user_phone);
		pwdConfirmView = (EditText) findViewById(R.id.user_pwd_1);
		CheckBox showPwd = (CheckBox) findViewById(R.id.iv_id);
		// The checkbox switches only the old and new password fields between plain and masked
		// text; the confirmation field is not affected.
		showPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					oldPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					oldPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Each field is focused and its cursor moved to the end of its text, so focus ends
				// on the new-password field.
				oldPwdView.requestFocus();
				oldPwdView.setSelection(oldPwdView.getText().length());
				newPwdView.requestFocus();
				newPwdView.setSelection(newPwdView.getText().length());
			}
		});
		Button submitBtn = (Button) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPwd();
			}
		});
	}

	private void modifyPwd() {
		String oldPwd = oldPwdView.getText().toString();
		// An empty old password is reported first. Otherwise only the minimum length of 6 is
		// checked here, so "12345" fails and "123456" passes.
		if (TextUtil.stringIsNull(oldPwd)) {
			oldPwdView.startAnimation(shakeAnimation);
			oldPwdView.setError("请输入原密码");
			return;
		} else {
			if (oldPwd.length() < 6) {
				oldPwdView.startAnimation(shakeAnimation);
				oldPwdView.setError("请输入6-20位密码");
				return;
			}
		}
		String mewPwd = newPwdView.getText().toString();
		if (TextUtil.stringIsNull(mewPwd)) {
			newPwdView.startAnimation(shakeAnimation);
			newPwdView.setError("请输入新密码");
			return;
		} else {
			if (mewPwd.length() < 6) {
				newPwdView.startAnimation(shakeAnimation);
				newPwdView.setError("请输入6-20位密码");
				return;
			}
		}
		String pwdConfirmStr = pwdConfirmView.getText().toString();
		// validPassword returns an error message for the confirmation text, or an empty value when
		// it is acceptable. A non-empty result is shown on the field as is.
		String pwdConfirm = ValidUtil.validPassword(pwdConfirmStr);
		if (TextUtil.stringIsNotNull(pwdConfirm)) {
			pwdConfirmView.startAnimation(shakeAnimation);
			pwdConfirmView.setError(pwdConfirm);
			pwdConfirmView.requestFocus();
			return;
		} else {
			// The confirmation must equal the new password exactly, so "abc123" and "abc1234" are
			// rejected.
			if (!mewPwd.equals(pwdConfirmStr)) {
				pwdConfirmView.startAnimation(shakeAnimation);
				pwdConfirmView.setError("两次密码输入不一致，请确认！");
				pwdConfirmView.requestFocus();
				return;
			} else {
				new ItktOtherAsyncTask<String, Void, BaseVo>("正在提交，请稍候...",true) {
					@Override
					public BaseVo before(String... params) throws Exception {
						// params arrive in the execute order: user id, old password, new password.
						return RemoteImpl.getInstance().updatePassword(params[0], params[1], params[2]);
					}

					@Override
					public void after(BaseVo baseVo) {
						// A status code of 0 means success; any other code shows the server's
						// message and leaves the session intact.
						if (baseVo.getStatusCode() == 0) {
							showShortToastMessage("修改密码成功,请重新登录");
							// Auto-login is switched off and the cached member info and in-memory
							// user are cleared, so the login screen cannot reuse the old
							// credentials.
							SharedPreferenceUtil.saveBoolean(context, "auto_login", false);
							FileLocalCache.delSerializableData(20, "memberInfoNew");
							ItktApplication.USER = null;
							ItktApplication.USER_ID = null;
							Intent intent = new Intent(context, LoginActivity.class);
							ItktUtil.intentForward(context, intent);
							// Every registered activity, including this one, is finished after the
							// login screen is started.
							if (ItktUtil.listIsNotNull(ItktApplication.memeberList)) {
								for (int i = 0; i < ItktApplication.memeberList.size(); i++) {
									Activity activity =  ItktApplication.memeberList.get(i);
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
				}.execute(new String[] { ItktApplication.USER_ID, oldPwd, mewPwd });
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
