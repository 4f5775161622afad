/*
 * Counts down on a verification-code button. Each tick disables the button, greys its text and
 * shows the remaining seconds; onFinish re-enables it, restores the label and turns it blue. The
 * timer runs only after start() is called.
 */
package cn.obladex.travelsky.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import cn.obladex.travelsky.R;

/**
 * 发送验证码计时器
 * 
 */
public class MyCountDownTimer extends CountDownTimer {
	private Button button;
	private Context context;
	public MyCountDownTimer(long millisInFuture, long countDownInterval,
			Button button,Context context) {
		super(millisInFuture, countDownInterval);
		this.context=context;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setTextColor(context.getResources().getColor(R.color.text_gray));
		// Integer division truncates, so 59500 ms remaining shows "(59)".
		button.setText("(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("获取验证码");
		button.setTextColor(context.getResources().getColor(R.color.blue));
	}

}
