package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK's sign-in; not the SDK itself. The sign-in service is not
 * rebuilt: authorize() signs the user in at once and answers its listener with a new token and
 * its lifetime in seconds, under "access_token" and "expires_in".
 */
public class Weibo {

	public static void authorize(Context context, WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}
