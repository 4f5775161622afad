package com.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken; not the SDK itself.
 * A token and its lifetime in seconds from now; valid while it has a token and has not expired.
 */
public class Oauth2AccessToken {
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
