package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK's WeiboAuthListener; not the SDK itself: receives the sign-in's
 * answer.
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);
}
