/*
 * Lets the user edit the text passed in the "passenger" extra and post it as a Sina Weibo status.
 * A text watcher keeps textSize, the number of characters still allowed, in step with the edit
 * box. The send button refuses an over-limit or empty text, then builds an OAuth2 token from the
 * stored token and expiry. This activity is also the request listener, so onComplete, onError and
 * onIOException close the waiting dialog that was opened when the request was sent. Missing or
 * invalid credentials end the activity with result code 200.
 */
package cn.obladex.travelsky.activity.center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.WeiboVo;
import cn.obladex.travelsky.service.parse.ParseJson;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

/**
 * 发送微博
 */
public class SendWeiBoActivity extends AbstractActivity implements RequestListener {

	/**
	 * Shared-preference keys read on each send to rebuild the stored access token and its expiry.
	 */
	private String ACCESS_TOKEN = "access_token";
	private String EXPIRES_IN = "expires_in";
	private EditText ed;
	private TextView sumSize;
	private CharSequence temp;
	/**
	 * 允许输入的总字数
	 */
	private int totalTextNum = 130;
	/**
	 * 剩余可输入字数，实时变化
	 */
	private int textSize = 130;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_weibo);
		titleView.setText("新浪微博分享");

		ed = (EditText) findViewById(R.id.et_id);
		sumSize = (TextView) findViewById(R.id.tv_id);

		String content = getIntent().getStringExtra("passenger");
		ed.setText(content);
		// The counter is set once here for the initial text, because the watcher is only attached
		// after setText and so does not see it.
		changeTextNum(content);
		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the latest text so that afterTextChanged can recount from it.
				temp = s;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				changeTextNum(temp.toString());
			}
		});

		Button button = (Button) findViewById(R.id.btn_submit);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// textSize is kept current by changeTextNum, so a negative value means the text is
				// over the 130 limit.
				if (textSize < 0) {
					showShortToastMessage("分享内容的字数超过限制!");
					return;
				}
				String content = ed.getText().toString();
				if (TextUtil.stringIsNull(content)) {
					showShortToastMessage("请输入分享的内容!");
					return;
				}
				String token = SharedPreferenceUtil.getString(getApplicationContext(), ACCESS_TOKEN);
				String expiresIn = SharedPreferenceUtil.getString(getApplicationContext(), EXPIRES_IN);
				// Without a stored expiry no token can be built, so the user is sent to
				// reauthorize.
				if (TextUtil.stringIsNull(expiresIn)) {
					afreshAccessToken();
					return;
				}

				Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
				if (accessToken.isSessionValid()) {
					StatusesAPI api = new StatusesAPI(accessToken);
					// The result arrives through this activity's RequestListener callbacks, which
					// close the waiting dialog opened on the next line.
					api.update(content, "0", "0", SendWeiBoActivity.this);
					showWaitingDialog(null, "正在发送到新浪微博，请稍候...", true, false);
				} else {
					afreshAccessToken();
				}
			}
		});
	}

	/**
	 * Shared exit path for an expired or invalid login: it shows a toast, sets result code 200 for
	 * the caller, and closes the screen.
	 */
	private void afreshAccessToken() {
		showShortToastMessage("新浪微博认证无效或已过期，请重新授权，谢谢!");
		setResult(200);
		finish();
	}

	/**
	 * 处理字数变化
	 */
	private void changeTextNum(String content) {
		// For example, a text measured at 135 gives 130 - 135 = -5, so the counter turns red and
		// the send button refuses to post.
		textSize = TextUtil.getTextLengthes(content);// 实际字数
		textSize = totalTextNum - textSize;
		if (textSize < 0) {
			sumSize.setTextColor(Color.argb(255, 255, 0, 0));
		} else {
			sumSize.setTextColor(Color.argb(255, 20, 197, 255));
		}
		sumSize.setText(String.valueOf(textSize));
	}

	@Override
	public void onComplete(String response) {
		// Dialog and toast changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dissmissWaitingDialog();
				showShortToastMessage("分享成功!");
			}
		});
		finish();
	}

	@Override
	public void onError(final WeiboException error) {
		error.printStackTrace();
		final String message = error.getMessage();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dissmissWaitingDialog();
				String errorMessage;
				try {
					// The error message is parsed as JSON into a WeiboVo. Code 21332 leads to
					// reauthorization, and 20019 shows the same-content-only-once toast. Any other
					// code shows a general failure toast, and in all three cases the screen stays
					// open. A null parse result closes the screen, and a parse exception only
					// shows the failure toast.
					WeiboVo weibo = ParseJson.parseObject(message, WeiboVo.class);
					if (null != weibo) {
						switch (weibo.getError_code()) {
						case 21332:
							afreshAccessToken();
							break;
						case 20019:
							showShortToastMessage("不要太贪心哦，同一内容只能发一次哦!");
							break;
						default:
							errorMessage = "分享失败!";
							showShortToastMessage(errorMessage);
							break;
						}
						return;
					}
					finish();
				} catch (Exception e) {
					errorMessage = "分享失败!";
					e.printStackTrace();
					showShortToastMessage(errorMessage);
				}

			}
		});
	}

	@Override
	public void onIOException(IOException exception) {
		exception.printStackTrace();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dissmissWaitingDialog();
				showShortToastMessage("onIOException分享失败!");
			}
		});
	}
}
