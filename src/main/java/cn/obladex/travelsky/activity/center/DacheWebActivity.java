/*
 * Shows a taxi web app in a full-screen WebView created in code. If the intent carries a
 * LocationVo under "location", its city, coordinates and address are URL-encoded into the query
 * string; otherwise only the channel parameter is sent. The title back button and system back both
 * step back through the WebView's history before leaving, and tapped links stay inside the same
 * WebView.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.LocationVo;

/**
 * 打车界面
 */
public class DacheWebActivity extends AbstractActivity {
	private WebView webview;
	private String url ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webview = new WebView(this);
		setContentView(webview);
		
		titleView.setText("打车");
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		
		LocationVo locationVo=(LocationVo) getIntent().getSerializableExtra("location");
		if(null!=locationVo){
			// Uri.encode escapes city names and addresses, including characters such as spaces,
			// '&' or non-ASCII text, so they cannot break the query string. The coordinates are
			// turned into text with String.valueOf first.
			url = "https://pay.xiaojukeji.com/api/v2/webapp?city="+Uri.encode(locationVo.getCityName())
					+"&maptype=baidu&fromlat="+Uri.encode(String.valueOf(locationVo.getLatitude()))+"&fromlng="+Uri.encode(String.valueOf(locationVo.getLongitude()))
					+"&fromaddr="+Uri.encode(locationVo.getAddress())+"&channel=1242";
		}else{
			url = "https://pay.xiaojukeji.com/api/v2/webapp?channel=1242";
		}
	
		// 启用JS功能  
        webview.getSettings().setJavaScriptEnabled(true);  
          
        //设置web视图客户端  
        webview.setWebViewClient(new HelloWebViewClient ()); 
		webview.loadUrl(url);
		
		// 启用数据库  
        WebSettings settings = webview.getSettings();  
        settings.setJavaScriptEnabled (true);    
        settings.setDatabaseEnabled(true);    
        // getDir returns a private app directory, creating it if needed, for the WebView's web
        // databases.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();    
        // 设置数据库路径  
        settings.setDatabasePath(dir);    
        WebSettings webseting = webview.getSettings();          
        webseting.setDomStorageEnabled(true);            
        // Caps the app cache at 8 MB (1024*1024*8 = 8,388,608 bytes).
        webseting.setAppCacheMaxSize(1024*1024*8);          
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();  
        webseting.setAppCachePath(appCachePath);        
        webseting.setAllowFileAccess(false);       
        webseting.setAppCacheEnabled(true);      
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);  
        //实现webChromClient  
        webview.setWebChromeClient( new WebChromeClient() {                
            @Override  
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {  
                // Whenever a page exceeds its web database quota, grants 5 MB (5,242,880 bytes)
                // whatever estimatedSize asked for.
                quotaUpdater.updateQuota(5 * 1024 * 1024);     
            }           
	    });
	}

	@Override
	public void onBackPressed() {
		// System back steps back through the page history first and only leaves the screen when
		// there is no history.
		if (webview.canGoBack()) {
			webview.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * 返回
	 */
	private void backPressed(){
		// Same history-first rule for the title button, but it leaves by calling finish()
		// directly.
		if (webview.canGoBack()) {
			webview.goBack();
		}else{
			finish();
		}
	}

	/**
	 * 使自己可以处理请求
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each navigated URL in this same view and returns true to mark it handled, so
			// links are not passed to another app.
			view.loadUrl(url);
			return true;
		}
	}

}
