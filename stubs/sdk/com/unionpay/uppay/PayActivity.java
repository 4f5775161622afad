package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment plug-in's PayActivity; not the plug-in itself (billing
 * stand-in). Started by UPPayAssistEx, it takes no money: it closes at once with the extra
 * "pay_result" = "cancel", the user having left without paying. Only a test's own call to
 * answerPaid(true) makes it answer "success".
 */
public class PayActivity extends Activity {
	private static boolean paid;

	/** For tests only. */
	public static void answerPaid(boolean paid) {
		PayActivity.paid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
