/*
 * Shows pre-flight notice pages from the app's bundled assets in four web views, one per radio
 * tab. Checking a tab loads that tab's page into its own view and attaches a client that keeps
 * link clicks inside the view. It then makes that view visible and hides the other three. Only the
 * first view is loaded at start.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.obladex.travelsky.R;

/**
 * 乘机须知
 * 
 * 
 */
public class PassengerNoticeActivity extends AirlPortBaseActivity {
	/**
	 * The four buttons are only looked up; switching tabs goes through the group's listener.
	 */
	RadioButton btn1, btn2, btn3, btn4;
	RadioGroup group;
	private WebView webView;
	private WebView webView2;
	private WebView webView3;
	private WebView webView4;

	/**
	 * (non-Javadoc).
	 * 
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_passenger_notice);
		titleView.setText(R.string.passenger_notice);

		webView = (WebView) findViewById(R.id.webview_id);
		webView2 = (WebView) findViewById(R.id.webview_id2);
		webView3 = (WebView) findViewById(R.id.webview_id3);
		webView4 = (WebView) findViewById(R.id.webview_id4);

		btn1 = (RadioButton) findViewById(R.id.btn1);
		btn2 = (RadioButton) findViewById(R.id.btn2);
		btn3 = (RadioButton) findViewById(R.id.btn3);
		btn4 = (RadioButton) findViewById(R.id.btn4);

		group = (RadioGroup) findViewById(R.id.group);

		// JavaScript is turned on for each view separately, since each view has its own settings
		// object.
		WebSettings settings = webView.getSettings();
		WebSettings settings2 = webView2.getSettings();
		WebSettings settings3 = webView3.getSettings();
		WebSettings settings4 = webView4.getSettings();

		settings.setJavaScriptEnabled(true);
		settings2.setJavaScriptEnabled(true);
		settings3.setJavaScriptEnabled(true);
		settings4.setJavaScriptEnabled(true);

		// The first tab's page is shown at start, before any client is attached to this view.
		webView.loadUrl("file:///android_asset/passengernotice/xingli.html");

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switches on the group's current checked id rather than the checkedId argument.
				// For example, checking btn3 loads the third page into webView3 and hides webView,
				// webView2 and webView4.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.btn1:

					// Each check reloads the page, so returning to a tab shows that page from its
					// start.
					webView.loadUrl("file:///android_asset/passengernotice/xingli.html");
					webView.setWebViewClient(new HelloWebViewClient());
					webView.setVisibility(View.VISIBLE);
					webView2.setVisibility(View.GONE);
					webView3.setVisibility(View.GONE);
					webView4.setVisibility(View.GONE);
					break;
				case R.id.btn2:

					webView2.loadUrl("file:///android_asset/passengernotice/dengji.html");
					webView2.setWebViewClient(new HelloWebViewClient());
					webView2.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					webView3.setVisibility(View.GONE);
					webView4.setVisibility(View.GONE);
					break;
				case R.id.btn3:

					webView3.loadUrl("file:///android_asset/passengernotice/anquan.html");
					webView3.setWebViewClient(new HelloWebViewClient());
					webView3.setVisibility(View.VISIBLE);
					webView2.setVisibility(View.GONE);
					webView.setVisibility(View.GONE);
					webView4.setVisibility(View.GONE);
					break;
				case R.id.btn4:

					webView4.loadUrl("file:///android_asset/passengernotice/gotime.html");
					webView4.setWebViewClient(new HelloWebViewClient());
					webView4.setVisibility(View.VISIBLE);
					webView2.setVisibility(View.GONE);
					webView3.setVisibility(View.GONE);
					webView.setVisibility(View.GONE);
					break;
				default:
					break;

				}
			}
		});
	}

	/**
	 * Loading the URL in the same view and returning true keeps followed links inside the web view
	 * instead of passing them to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
