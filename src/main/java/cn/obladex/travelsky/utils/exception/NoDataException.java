/*
 * Checked exception for a request that returned no usable data; the message carries the detail.
 */
package cn.obladex.travelsky.utils.exception;

/**
 * 请求没有返回数据（非200响应或空报文）
 */
public class NoDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDataException(String message) {
		super(message);
	}
}
