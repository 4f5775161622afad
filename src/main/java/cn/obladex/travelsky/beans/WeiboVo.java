/*
 * Serializable holder of a single int error_code from the Weibo interface; it reads 0 when never
 * set.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 微博接口的错误信息
 */
public class WeiboVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int error_code;

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

}
