package com.alipay.android.app;

import android.content.Context;

/**
 * Stand-in for the Alipay secure payment service (安全支付, package com.alipay.android.app, reached
 * through its IAlixPay interface) that the client's AlipayUtil hands an order to; not the service
 * itself (billing stand-in). The real service is a separate app on the device; this stand-in is
 * present with the client and answers in-process.
 * Pay takes no money: it answers "resultStatus={4000};memo={订单支付失败};result={}" (order not
 * paid). Only a test's own call to answerPaid(true) makes it answer resultStatus={9000} (paid),
 * with the order in the result.
 */
public class IAlixPay {
	private static boolean paid;

	/** For tests only. */
	public static void answerPaid(boolean paid) {
		IAlixPay.paid = paid;
	}

	/** Whether the secure payment service is on the device: the stand-in always is. */
	public static boolean isInstalled(Context context) {
		return true;
	}

	public String Pay(String strOrderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + strOrderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
