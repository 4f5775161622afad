/*
 * Hosts a web page in a WebView and connects page events back to native screens. A subclass calls
 * initWebView after setContentView and then calls loadPage. initWebView shows a waiting dialog
 * until loading completes, routes link clicks through ItktWebViewClient, and exposes
 * JavaScriptInterface to page script as AndroidFunction. Interface methods are called off the UI
 * thread, so most of their work is posted to the shared handler. loadPage records pageUrl, which
 * decides which links stay in the WebView; activityUrl and shareUrl carry values from the mileage
 * calls to the later load and share steps.
 */
package cn.obladex.travelsky.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.ticket.flightDynamic.ShareActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.constants.Constants;

public class WapClientAbstractActivity extends ShareActivity{
	/**
	 * When false, back closes the activity; when true, back first steps through the WebView
	 * history.
	 */
	protected boolean bankFlag;//回退标记
	protected WebView webview;
	/**
	 * Gates hiding mainBody and showing the waiting dialog in doOperation; nothing in this class
	 * sets it to false.
	 */
	private  boolean isShow=true;
	/**
	 * Built with the activity, so posted runnables run on the UI thread; JavaScriptInterface uses
	 * it to leave the script-call thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Mileage page URL with userid appended by activityFlightRecorders, loaded later by
	 * loadallMileageUrl.
	 */
	private String activityUrl;
	/**
	 * successUrl from activityFlightRecorders; allMileageShareFriends appends the share type to
	 * it.
	 */
	private String shareUrl;
	/**
	 * Last URL passed to loadPage; its host decides in ItktWebViewClient whether a clicked link
	 * stays in this WebView.
	 */
	private String pageUrl;
	/**
	 * Must run after setContentView so webview_id resolves, and before loadPage; doOperation runs
	 * first so the progress listener and waiting dialog exist before any load starts.
	 */
	protected  void initWebView(){
		webview=(WebView)findViewById(R.id.webview_id);
		doOperation();
		WebSettings webSettings=webview.getSettings();
		webSettings.setJavaScriptEnabled(true);//设置JS
		webview.requestFocus();
		
		webview.setWebViewClient(new ItktWebViewClient());//通过该方法返回的ItktWebViewClient重写url

		//放大缩小的新加
		webSettings.setSupportZoom(true); //webview支持缩放
		// Normal pages bypass the cache; loadallMileageUrl later switches this to LOAD_DEFAULT.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条显示在外面，不占空间
		webview.setHorizontalScrollBarEnabled(false);
		webview.getSettings().setBuiltInZoomControls(true);
		//界面初始为70%，合理最优
		webview.setInitialScale(70);
		//滚动条
		webview.setHorizontalScrollbarOverlay(true);
		
	     // Page script reaches JavaScriptInterface as window.AndroidFunction, which needs
	     // JavaScript enabled above.
	     webview.addJavascriptInterface(new JavaScriptInterface(this),
		                "AndroidFunction");
	}
	
	/**
	 * 装载页面
	 */
	protected void loadPage(String url){
		ItktLog.w("--url--->:"+url);
		pageUrl = url;
		webview.loadUrl(url);
	}
	

	/**
	 * 页面加载时动画效果
	 */
	protected void doOperation(){
		// mainBody must already be assigned by the subclass, as WapClientActivity does before
		// calling initWebView.
		if(isShow){
			mainBody.setVisibility(View.GONE);
			showWaitingDialog(null, null, true, true);
		}
		
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress)	{
				
				// Fires on every completed load, not only the first, so later link loads also
				// reach this branch.
				if(progress == 100 ) {
					if(isShow){
						dissmissWaitingDialog();
					}
					 webview.setVisibility(View.VISIBLE);
				}
			}
		});
		

	}
	
	@Override
	public void onBackPressed() {
		// goBanck returns true when it handled back itself by finishing or stepping back, so
		// default handling runs only when no history is left.
		if(! goBanck()){
			super.onBackPressed();
		}
	}
	/**
	 * Returns false only when bankFlag is set and the WebView cannot go back; callers then close
	 * the screen themselves.
	 */
	protected boolean goBanck(){
		if(!bankFlag){
			finish();
		}else{
			if (webview != null && webview.canGoBack()) {
				webview.goBack();
			}else{
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private class ItktWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links are not loaded; the text after the 4-character prefix goes to makingCall,
			// e.g. tel:123 gives 123.
			if(url.startsWith("tel:")){
				String phone = url.substring(4,url.length());
				makingCall(getString(R.string.prompt), getString(R.string.tel_info_web) + phone,phone);
			}else if(TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())){
				view.loadUrl(url);
			}else{
				// 其他站点的链接交给浏览器打开，不能调用本页的AndroidFunction接口
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			// Returning true for every branch means the WebView never loads a URL on its own.
			return true;
		}
	}
	
    /**
     * Page script calls its public methods through AndroidFunction on a background thread, not the
     * UI thread.
     */
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** 分享给微信好友 */
        public void shareWeiXin(final String title,final String content,final String imageURL,final String detailPageURL,final int type) {
			// Posted so the share starts on the UI thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					sendWeiXinShare(title,content,imageURL,detailPageURL,type);
				}
			});
        }
        /***
         * 我要在线订机票
         */
        public void activityTicketActivity(String activityUrl){
        	// Saved whether or not the user is logged in.
        	SharedPreferenceUtil.saveString(WapClientAbstractActivity.this, "activityUrl", activityUrl);
        	if(ItktUtil.isLogin()){
	    		handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClass(WapClientAbstractActivity.this, TicketSelectActivity.class);
						intent.putExtra("from", 1);
						ItktUtil.intentForward(WapClientAbstractActivity.this, intent);
						// Closes this page after opening ticket selection, so back from there does
						// not return here.
						finish();
					}
				});
        	}else{
        		ItktUtil.loginActivityResult(WapClientAbstractActivity.this,55,
        				55);
        	}
        }
        /**
         * 点击我的里程
         */
        public void activityFlightRecorders(String activityUrl,String successUrl){
        	// Saved before the login check, so allMileageShareFriends can build its share link
        	// later.
        	shareUrl= successUrl;
        	if(ItktUtil.isLogin()){
        		WapClientAbstractActivity.this.activityUrl = activityUrl+"?userid="+ItktApplication.USER_ID;
        		getMileage();
        	}else{
        		ItktUtil.loginActivityResult(WapClientAbstractActivity.this,55,
        				55);
        	}
        }
        /**
         * 判断用户是否有飞行记录
         */
        private void getMileage(){
        	// Fetches flight orders for USER_ID, passing -2, in the background; in after, status
        	// 100 offers ticket purchase, another non-zero status shows the message, and 0 loads
        	// the mileage page only when the total mileage is above zero.
        	new AbstractActivity.ItktOtherAsyncTask<Void, Void, FlightsOrderSituationInfoVo>(false) {
				@Override
		        public FlightsOrderSituationInfoVo before(Void... params)
		                throws Exception {
					return RemoteImpl.getInstance().getFlightsOrdersList(ItktApplication.USER_ID, -2);
				}
				@Override
				public void after(FlightsOrderSituationInfoVo result) {
					if(result.getStatusCode() == 100){
		        		showDialog(getString(R.string.prompt), "您春节期间还没有飞行记录，快去购票吧！", "去抢机票", "取消", new MyCustomDialog.OnClickListener() {
							@Override
							public void onClick() {
			        			ItktUtil.intentForward(WapClientAbstractActivity.this, TicketSelectActivity.class);
			        			finish();
							}
						});
	        		}else if(result.getStatusCode() != 0){
	        			showShortToastMessage(result.getMessage());
	        			return;
	        		}else{
	        			// With mileage 0, nothing happens and the current page stays.
	        			Double mileage = Double.valueOf(result.getAllMileage());
	        			if(mileage > 0){
	        				loadallMileageUrl();
	        			}
	        		}
				}	
		        @Override
		        public void exception() {
		        }
	
		    }.execute();
        }
        /**
         * 加载里程股
         */
        private void loadallMileageUrl(){
        	//给webview加权限状态
        	handler.post(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					//启用数据库
		            webview.getSettings().setDatabaseEnabled(true);
		            // Private app directory for WebView databases, created by getDir when missing.
		            String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		            //设置数据库路径
		            webview.getSettings().setDatabasePath(dir);
		            
		            WebSettings webseting= webview.getSettings();
		            //启用DOM storage
		            webseting.setDomStorageEnabled(true);
		            //开启应用缓存，上限8MB
		            webseting.setAppCacheMaxSize(1024*1024*8);
		            String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		            webseting.setAppCachePath(appCacheDir);
		            webseting.setAllowFileAccess(true);
		            webseting.setAppCacheEnabled(true);	
		            webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
		            
		            // Replaces the progress listener from doOperation, so later loads no longer
		            // dismiss the waiting dialog or reveal the WebView; database quota requests
		            // get 5 MB.
		            webview.setWebChromeClient(new WebChromeClient(){
		    			@Override
		    			public void onExceededDatabaseQuota(String url,
		    					String databaseIdentifier, long currentQuota,
		    					long estimatedSize, long totalUsedQuota,
		    					WebStorage.QuotaUpdater quotaUpdater) {
		    				quotaUpdater.updateQuota(5 * 1024 * 1024);
		    			}
		    		});	
		            // loadPage also makes activityUrl the new pageUrl, so links are then judged
		            // against its host.
		            loadPage(activityUrl);
				}
			});
        }
    	// 分享点击里程股接口（开始分享）
        public void allMileageShareFriends(final String title,final String content,final String activityShareUrl,String allMileage,boolean isFirst){
        	final String successUrl = shareUrl+"&type=weChat";
        	SharedPreferenceUtil.saveString(WapClientAbstractActivity.this, "allMileage", allMileage);
        	SharedPreferenceUtil.saveString(WapClientAbstractActivity.this, "mileagegoHome", "mileagegoHome");
       	 // When not first, shares at once; when first, asks for confirmation first. Both paths set
       	 // WEIXIN_TO_WHICH_ACITITY to 3 and share the launcher icon with type 2.
       	 if(!isFirst){
      		 handler.post(new Runnable() {
					@Override
					public void run() {
						Constants.WEIXIN_TO_WHICH_ACITITY=3;
						final int imageURL = R.drawable.ic_launcher;
						sendWeiXinShare(title,content,imageURL,successUrl,2);
					}
				});
      	 }else{
      		showConfirmDialog(getString(R.string.prompt), "多次分享赠送一次畅达币，是否继续分享？", new MyCustomDialog.OnClickListener() {
				@Override
				public void onClick() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Constants.WEIXIN_TO_WHICH_ACITITY=3;
							final int imageURL = R.drawable.ic_launcher;
							sendWeiXinShare(title,content,imageURL,successUrl,2);
						}
					});
				}
			});
      	 }
        }
        
    }

	
}
