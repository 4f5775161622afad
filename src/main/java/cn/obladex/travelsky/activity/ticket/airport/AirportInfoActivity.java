/*
 * Shows the phone page for the shared current airport in a web view and reloads it when the user
 * picks another airport.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.os.Bundle;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;

/**
 * 机场电话<br>
 *
 */
public class AirportInfoActivity extends AirlPortBaseActivity {

	/**
	 * (non-Javadoc).
	 *
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_airport_info);
		titleView.setText(R.string.airport_phone);
		// The shared code replaces the default before the first load.
		airportCode = ItktApplication.overallAirportCode;
		initAirportView();
		initWebView();
		loadPage("http://jk3.travel-service.example:7070/stsf/mvc/mobile/airportTel?airportCode=" + airportCode);
		airportView.setText(ItktApplication.overallAirPortName);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base handler must run first because it updates airportCode, which the reload below
		// puts into the query.
		super.onActivityResult(requestCode, resultCode, data);
		loadPage("http://jk3.travel-service.example:7070/stsf/mvc/mobile/airportTel?airportCode=" + airportCode);
	}
	
}
