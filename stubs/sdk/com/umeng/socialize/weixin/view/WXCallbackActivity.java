package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Umeng social SDK's WXCallbackActivity; not the SDK itself.
 * WeChat answers a share or pay request by starting the app's wxapi.WXEntryActivity with the
 * response in the intent extras "_wxapi_baseresp_errcode" (int) and "_wxapi_baseresp_errstr".
 * This activity reads that response and hands it to onResp; started without one, it closes.
 * (The stand-in WeChat is never installed, so only a test starts it with a response.)
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
			finish();
			return;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
		resp.errStr = extras.getString("_wxapi_baseresp_errstr");
		onResp(resp);
	}

	public void onResp(BaseResp resp) {
		finish();
	}
}
