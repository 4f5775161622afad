/*
 * Checked exception marking that no connection to the server could be made.
 */
package cn.obladex.travelsky.utils.exception;

/**
 * 与服务器建立连接失败
 */
public class HttpTransportSENoConnectionException extends Exception {

	private static final long serialVersionUID = 1L;
}
