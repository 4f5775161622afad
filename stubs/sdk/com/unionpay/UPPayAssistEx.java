package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment plug-in's UPPayAssistEx; not the plug-in itself.
 * startPayByJAR starts the payment screen (payActivityClass, i.e. the stand-in
 * com.unionpay.uppay.PayActivity) for a result, with the transaction number in the extra "paydata"
 * and the mode in "mode"; the answer comes back to the caller's onActivityResult in the extra
 * "pay_result".
 */
public class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivityClass);
		intent.putExtra("paydata", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
