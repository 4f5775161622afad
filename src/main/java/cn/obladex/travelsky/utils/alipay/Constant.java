/*
 * Holds one user-facing Chinese status string for the payment service version check.
 */
package cn.obladex.travelsky.utils.alipay;

public class Constant {
	public static final String ALIPAY_SERVICE = "正在检测安全支付服务版本";
}
