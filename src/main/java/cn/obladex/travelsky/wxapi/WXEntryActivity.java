/*
 * Handles a WeChat share response: onResp shows a toast on success or user cancel, then forwards
 * to a screen chosen by the static mode Constants.WEIXIN_TO_WHICH_ACITITY and finishes. On
 * success, modes other than 1 and 2 go to HomeActivity inside the switch; modes 1 and 2 are routed
 * after the switch for every result code.
 */
package cn.obladex.travelsky.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.constants.Constants;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.BaseResp.ErrCode;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	
	public void onResp(BaseResp resp) {
		ItktLog.d("ErrCode.ERR_OK===>" + ErrCode.ERR_OK);
		ItktLog.d("ErrCode.ERR_USER_CANCEL===>" + ErrCode.ERR_USER_CANCEL);
		ItktLog.d("ErrCode.ERR_AUTH_DENIED===>" + ErrCode.ERR_AUTH_DENIED);
		ItktLog.d("resp.errCode===>" + resp.errCode);
		switch (resp.errCode) {
		case ErrCode.ERR_OK:
			Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
			
			Intent intent = new Intent();
			intent.setClass(WXEntryActivity.this, HomeActivity.class);
			// Only mode 3 adds the extra "date" = 11, and every mode except 1 and 2 forwards this
			// intent, so mode 3 reaches HomeActivity with it.
			if(Constants.WEIXIN_TO_WHICH_ACITITY == 3){
				intent.putExtra("date", 11);
			}
			if(Constants.WEIXIN_TO_WHICH_ACITITY != 1 && Constants.WEIXIN_TO_WHICH_ACITITY != 2){
				ItktUtil.intentForward(WXEntryActivity.this, intent);
			}
			finish();
			break;
		case ErrCode.ERR_USER_CANCEL:
			Toast.makeText(getApplicationContext(), "您取消了分享", Toast.LENGTH_LONG).show();
			break;
		// Other codes, such as ERR_AUTH_DENIED, show no toast here but still reach the mode-based
		// forwarding below.
		default:
			break;
		}
		// This runs after every result code, success included; for modes 1 and 2 the success branch
		// leaves the forwarding to this block. Mode 1 passes the raw errCode under "date".
		if(Constants.WEIXIN_TO_WHICH_ACITITY == 1){
			Intent intent = new Intent();
			intent.setClass(WXEntryActivity.this, WapClientActivity.class);
			intent.putExtra("date", resp.errCode);
			ItktUtil.intentForward(WXEntryActivity.this, intent);
		}else if(Constants.WEIXIN_TO_WHICH_ACITITY == 2){
			ItktUtil.intentForward(WXEntryActivity.this, HomeActivity.class);
		}
		finish();
	}
	
}
