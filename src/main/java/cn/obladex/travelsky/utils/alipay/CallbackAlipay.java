/*
 * Single-method callback through which implementers receive a payment result as a string.
 */
package cn.obladex.travelsky.utils.alipay;

public interface CallbackAlipay {
	 void completeAlipay(String result );  
}
