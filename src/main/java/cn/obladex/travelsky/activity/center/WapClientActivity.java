/*
 * Chooses a page from the Intent's type extra, sets the layout, title and URL for it, wires the
 * title buttons, then calls the parent's initWebView and loadPage. Types 1, 809, 810 and 812 turn
 * on WebView history for back. Type 808 builds a facility service URL from the bean and
 * airportCode extras and leaves bankFlag false, so back closes the screen.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flights.ServiceVo;
import cn.obladex.travelsky.utils.constants.RequestConstant;

public class WapClientActivity extends WapClientAbstractActivity{
	
	private String url;
	private String titleName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; the template views are assigned below from this activity's
		// own layouts.
		isTemplate=false;
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// A missing type defaults to 1, the activity list page.
		int type = intent.getIntExtra("type",1);
		intent.getIntExtra("date",100);
		switch(type){
			case 1:
				setContentView(R.layout.wap_clients);
				bankFlag=true;
				titleName = "热门活动";
				url = RequestConstant.getMethod("activity");
				break;
			case 808:
				setContentView(R.layout.ticket_flight_facility_service_detail);
				// The bean extra must be present for this type, since its id and name are read
				// directly.
				ServiceVo bean = (ServiceVo) intent.getSerializableExtra("bean");
				String airportCode = intent.getStringExtra("airportCode");
				url = "http://phone.example:30088/stsf/mvcGZip/mobile/queryFacilityServiceDetails?airportCode="+airportCode+"&serviceId="+bean.getId();
				titleName = bean.getName();
				break;
			case 809:
				bankFlag=true;
				setContentView(R.layout.wap_clients);
				titleName = "使用帮助";
				url = "file:///android_asset/help/help1.html";
				break;
			case 810:
				bankFlag=true;
				setContentView(R.layout.wap_clients);
				titleName = "掌上航旅服务条款";
				url = "file:///android_asset/help/serviceAgreement.html";
				break;
			case 812:
				setContentView(R.layout.wap_clients);
				bankFlag=true;
				titleName = "活动详情";
				// Example: id 42 is appended to the activityInfo?id= URL, which then ends in
				// id=42.
				url = RequestConstant.getMethod("activityInfo?id=");
				String id = intent.getStringExtra("id");
				url += id;
				break;
			default:
				break;
		}
		
		// These ids must exist in every layout set above, and mainBody must be set before
		// initWebView because doOperation hides it.
		titleRelativeLayout=(RelativeLayout)findViewById(R.id.title_iv_id);
		titleView=(TextView)findViewById(R.id.title_text);
		mainBody=(LinearLayout)findViewById(R.id.view_mainBody);
		templateButtonLeft=(Button)findViewById(R.id.title_but_left);
		templateButtonRight=(Button)findViewById(R.id.title_but_right);
		titleView.setText(titleName);
		
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		
		initWebView();
		loadPage(url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The hardware back key and the left title button both go through back().
		back();
	}
	

	/**
	 * goBanck already finishes when bankFlag is false; finish here covers an empty WebView
	 * history.
	 */
	private void back(){
		if(! goBanck()){
			finish();
		}
	}

}
