/*
 * Request-code constants offset from a zero base, identifying payment and install-check requests.
 */
package cn.obladex.travelsky.utils.alipay;

public final class AlixId {
	public final static int BASE_ID = 0;
	public final static int RQF_PAY = BASE_ID + 1;
	public final static int RQF_INSTALL_CHECK = BASE_ID + 2;
}
