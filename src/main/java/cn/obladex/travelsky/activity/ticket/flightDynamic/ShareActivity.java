/*
 * Shows a bottom share panel and sends one text to WeChat, as a chat or Moments message, or to
 * Sina Weibo through SendWeiBoActivity. Each panel button first dismisses the panel. It then
 * passes a title chosen from flag, and the text from getShareContent, down the chosen path. Both
 * sendWeiXinShare overloads call isWXAppInstalled first, which lazily creates the wxApi that
 * sendWeiXin uses. The Weibo path starts the send page for a result; a result code of 200 triggers
 * authorization, the token is saved and the send page is opened again.
 */
package cn.obladex.travelsky.activity.ticket.flightDynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.center.SendWeiBoActivity;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightVo;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;
import cn.obladex.travelsky.widget.MyViewGroup2;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.List;

/**
 * 分享基类：底部弹出分享框，分享到微信好友、微信朋友圈或新浪微博
 */
public class ShareActivity extends AbstractActivity {
	/** 分享内容：11为订单完成返畅达币，其他为航班动态 **/
	protected int flag;
	/** 订单完成返还的畅达币 **/
	protected int newReturnLcdCurrency;
	/** 航班动态页面 **/
	protected MyViewGroup2 myViewGroup;
	protected int curIndex;
	protected List<DynamicFlightVo> list;
	/** 最后生成的航班动态页面的航班，分享的就是它 **/
	protected DynamicFlightVo vo;
	/**
	 * Prefix of the flight-status text; getShareContent reads it together with vo whenever flag is
	 * not 11.
	 */
	protected String flightNo;

	private static final int REQUEST_WEIBO = 200;
	private PopupWindow sharePopupWindow;
	/**
	 * Created on first use inside isWXAppInstalled and kept afterwards; sendWeiXin assumes it
	 * already exists.
	 */
	private IWXAPI wxApi;

	/**
	 * 弹出分享框
	 * @param parent 分享框所在的页面
	 */
	protected void initPaySelectPopWindow(View parent) {
		View view = getLayoutInflater().inflate(R.layout.popup_window_share, null);
		sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置点击外面时，popwindow消失
		sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs for every button, so cancelBtn, which reaches the default branch, still
				// closes the panel.
				sharePopupWindow.dismiss();
				String title = (flag == 11) ? "预订成功" : "航班动态";
				switch (v.getId()) {
				case R.id.platform_btn1:// 微信好友
					// Local icon as thumbnail and a null url, so sendWeiXin sends plain text; type
					// 1 goes to a chat, and type 2 below goes to Moments.
					sendWeiXinShare(title, getShareContent(), R.drawable.ic_launcher, null, 1);
					break;
				case R.id.platform_btn2:// 微信朋友圈
					sendWeiXinShare(title, getShareContent(), R.drawable.ic_launcher, null, 2);
					break;
				case R.id.platform_btn3:// 新浪微博
					sendWeiBo();
					break;
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.platform_btn1).setOnClickListener(listener);
		view.findViewById(R.id.platform_btn2).setOnClickListener(listener);
		view.findViewById(R.id.platform_btn3).setOnClickListener(listener);
		view.findViewById(R.id.cancelBtn).setOnClickListener(listener);
		sharePopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 分享到新浪微博；令牌无效或过期时发送页返回200
	 */
	private void sendWeiBo() {
		Intent intent = new Intent(this, SendWeiBoActivity.class);
		intent.putExtra("passenger", getShareContent());
		startActivityForResult(intent, REQUEST_WEIBO);
	}

	/**
	 * 发送页返回200时授权，保存令牌后重新打开发送页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 200 under REQUEST_WEIBO starts authorization; any other result ends the flow
		// here.
		if (requestCode == REQUEST_WEIBO && resultCode == 200) {
			Weibo.authorize(this, new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// Both values are saved before sendWeiBo reopens the send page with the same
					// text.
					SharedPreferenceUtil.saveString(getApplicationContext(), "access_token", values.getString("access_token"));
					SharedPreferenceUtil.saveString(getApplicationContext(), "expires_in", values.getString("expires_in"));
					sendWeiBo();
				}
			});
		}
	}

	/**
	 * 分享文案
	 */
	private String getShareContent() {
		// Example: flag 11 and newReturnLcdCurrency 50 give 我刚刚预订成功，获得了50个畅达币返还！
		if (flag == 11) {
			return "我刚刚预订成功，获得了" + newReturnLcdCurrency + "个畅达币返还！";
		}
		// Any other flag builds one line from flightNo and vo: route, date, planned departure and
		// arrival times and status code, so vo must be set first.
		return flightNo + "航班 " + vo.getDeparture() + "-" + vo.getArrival() + " " + vo.getDate()
				+ " 计划起飞" + vo.getTakeOffTime().getPlan() + " 计划到达" + vo.getReachTime().getPlan()
				+ " 航班状态：" + vo.getStatusCode();
	}

	/**
	 * 分享到微信，图片为网络地址
	 * @param type 1为微信好友，2为微信朋友圈
	 */
	public void sendWeiXinShare(final String title, final String content, String imageURL, final String url, final int type) {
		if (!isWXAppInstalled()) {
			return;
		}
		if (TextUtil.stringIsNull(imageURL)) {
			sendWeiXin(title, content, null, url, type);
			return;
		}
		// The send happens inside the load callback; a null bitmap still sends, since sendWeiXin
		// then skips the thumbnail.
		AsyncImageLoader.loadBitmap(imageURL, 101, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap) {
				sendWeiXin(title, content, bitmap, url, type);
			}
		});
	}

	/**
	 * 分享到微信，图片为本地资源
	 */
	public void sendWeiXinShare(String title, String content, int imageResId, String url, int type) {
		if (isWXAppInstalled()) {
			sendWeiXin(title, content, BitmapFactory.decodeResource(getResources(), imageResId), url, type);
		}
	}

	/**
	 * 没有链接时分享文字，有链接时分享网页
	 */
	private void sendWeiXin(String title, String content, Bitmap thumb, String url, int type) {
		WXMediaMessage msg;
		// If TextUtil.stringIsNull accepts url, content goes as a text object; otherwise a web
		// page object links to url.
		if (TextUtil.stringIsNull(url)) {
			msg = new WXMediaMessage(new WXTextObject(content));
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg = new WXMediaMessage(webpage);
		}
		msg.title = title;
		msg.description = content;
		if (thumb != null) {
			// The thumbnail is always rescaled to 100 by 100 pixels, whatever the source size.
			msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// type 2 selects the Moments timeline; every other value, 1 included, selects a chat
		// session.
		req.scene = (type == 2) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.registerApp("WECHAT_APP_ID");
		wxApi.sendReq(req);
	}

	/**
	 * 未安装微信时提示下载安装
	 */
	private boolean isWXAppInstalled() {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, null);
		}
		// Both checks must pass; otherwise the prompt below is shown and false is returned, so
		// callers send nothing.
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			return true;
		}
		showDialog(getString(R.string.prompt), "您尚未安装微信，是否现在下载安装?", "安装", "取消", new MyCustomDialog.OnClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm"));
				// Opens the store page only when some activity can handle the intent; otherwise a
				// toast asks for a manual download.
				if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
					startActivity(intent);
				} else {
					showShortToastMessage("未检测到可用应用商店，请手动下载!");
				}
			}
		});
		return false;
	}
}
