/*
 * Collects a feedback text plus an optional phone number and email, checks them, and sends them to
 * the server through RemoteImpl in a background task. The screen closes only when the server
 * answers with status 0. The phone field is prefilled from the logged-in user, and a second
 * clickable view offers a call to the customer hotline through makingCall.
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈功能
 */
public class FeedBackActivity extends AbstractActivity implements
		View.OnClickListener {

	/** 意见 */
	private EditText feedBackIdeaTv;

	/** 电话 */
	private EditText telphoneTv;

	/** 邮箱 */
	private EditText emailTv;

	/** 意见信息 */
	private String feedBackIdea;

	/** 联系电话 */
	private String telphone;

	/** 邮箱地址 */
	private String email;

	private Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.feedback);
		setContentView(R.layout.feed_back);
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		initContent();
		// USER is shared application state; when it is null the phone field stays empty.
		if (ItktApplication.USER != null) {
			telphoneTv.setText(ItktApplication.USER.getTelephone());
		}
	}

	/**
	 * 初始化内容组件
	 */
	private void initContent() {
		feedBackIdeaTv = (EditText) findViewById(R.id.user_address);
		telphoneTv = (EditText) findViewById(R.id.user_phone);
		emailTv = (EditText) findViewById(R.id.user_email);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		// Both views go to onClick below, which picks the action by view id.
		findViewById(R.id.card_number).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitIdea();// 提交意见
			break;
		case R.id.card_number://客服热线
			makingCall(getResources().getString(R.string.prompt), "您确认要拨打 400-0000-000 吗？","4000000000");
			break;
		default:
			break;
		}
	}

	/**
	 * 提交意见
	 */
	private void submitIdea() {
		// The feedback text is required, but phone and email are checked only when non-empty. Each
		// check returns at the first failing field and leaves later fields unchecked.
		feedBackIdea = feedBackIdeaTv.getText().toString();
		telphone = telphoneTv.getText().toString();
		email = emailTv.getText().toString();
		if (TextUtil.stringIsNull(feedBackIdea)) {
			feedBackIdeaTv.startAnimation(shakeAnimation);
			feedBackIdeaTv.setError("请输入您的意见！");
			return;
		} else {
			if (TextUtil.stringIsNotNull(telphone)) {
				// Accepts 11 digits: 13 then any digit, 15 then any digit but 4, or 18 then 0 or
				// 5–9, followed by eight digits. For example 15012345678 passes and 15412345678
				// fails.
				String phoneRule = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
				// 编译正则表达式
				Pattern p = Pattern.compile(phoneRule);
				Matcher match = p.matcher(telphone);
				if (!match.matches()) {
					telphoneTv.startAnimation(shakeAnimation);
					telphoneTv.setError("请输入正确的手机号码");
					return;
				}
			}
			if (TextUtil.stringIsNotNull(email)) {
				String emailRule = "^\\w+@\\w+\\.\\w+$";
				// 编译正则表达式
				Pattern p = Pattern.compile(emailRule);
				Matcher match = p.matcher(email);
				if (!match.matches()) {
					emailTv.startAnimation(shakeAnimation);
					emailTv.setError("请输入正确的邮箱");
					return;
				}
			}
			// The order of these values must match submitAdvise: user id, feedback, phone, email.
			new ItktOtherAsyncTask<String, Void, BaseVo>() {

				public BaseVo before(String... params) throws Exception {
					return RemoteImpl.getInstance().submitAdvise(params[0],
							params[1], params[2], params[3]);
				}

				public void after(BaseVo result) {
					// The server message is shown in both cases; on a non-zero status the screen
					// stays open so the user can edit and retry.
					if (result.getStatusCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						showShortToastMessage(result.getMessage());
						finish();
					}
				}

				public void exception() {
				}
			}
					.execute(new String[] { ItktApplication.USER_ID,
							feedBackIdea, telphone, email });
		}
	}

}
