package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK's WeiboException; not the SDK itself. Its message is the
 * service's JSON error, e.g. {"error_code":20019,"error":"repeat content!"}.
 */
public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
