package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK's StatusesAPI; not the SDK itself: a posting service kept in
 * memory, with no network. update() posts a status and answers its listener on the main thread
 * after the call has returned: onComplete with the new status as JSON ({"id":n,"text":...}), or,
 * as the service does, onError with error 21332 for a token no longer valid and 20019 for a text
 * already posted. getPosted() lists the texts posted, for tests.
 */
public class StatusesAPI {
	private static final List<String> posted = new ArrayList<String>();

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(final String content, String lat, String lon, final RequestListener listener) {
		final String error;
		final int id;
		synchronized (posted) {
			if (!token.isSessionValid()) {
				error = "{\"error_code\":21332,\"error\":\"invalid_access_token\"}";
			} else if (posted.contains(content)) {
				error = "{\"error_code\":20019,\"error\":\"repeat content!\"}";
			} else {
				error = null;
				posted.add(content);
			}
			id = posted.size();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onError(new WeiboException(error));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("id", id).put("text", content).toString());
				} catch (JSONException e) {
					listener.onError(new WeiboException(e.getMessage()));
				}
			}
		});
	}

	public static List<String> getPosted() {
		synchronized (posted) {
			return new ArrayList<String>(posted);
		}
	}
}
