package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

/**
 * Stand-in for the Sina Weibo SDK's RequestListener; not the SDK itself. Exactly one of these
 * follows each request.
 */
public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
